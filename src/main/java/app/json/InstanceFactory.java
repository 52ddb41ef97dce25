package app.json;

/** Makes the empty instance a JSON reader fills (an EnumSet of the target's element type). */
public interface InstanceFactory {
    Object createEnumSet();
}
