package app.result;

import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;

/** A callback handed to ActivityResultHelper.launch; it gets the LaunchResult. */
public interface LaunchCallback extends ActivityResultHelper.Callback {
}
