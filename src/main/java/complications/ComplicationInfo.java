package complications;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.complication.ComplicationProvider;
import app.complications.ComplicationType;
import app.ui4.FieldLayouts;

/**
 * What the complication type sheet shows of a type: its name, example contents (the preview
 * options of the type's provider) and the data sources that supply it (their categories).
 */
public final class ComplicationInfo {
    private ComplicationInfo() {
    }

    public static String getName(ComplicationType type) {
        return FieldLayouts.getGroupName(type);
    }

    public static Example[] getExamples(ComplicationType type) {
        ComplicationProvider provider = ComplicationProvider.getProviderForType(type);
        if (provider == null) return new Example[0];
        ComplicationProvider.PreviewOption[] options = provider.getPreviewOptions();
        Example[] examples = new Example[options.length];
        for (int i = 0; i < options.length; i++) {
            examples[i] = new Example(options[i].category, options[i].description);
        }
        return examples;
    }

    /** The sources of the type's examples, once each; the "Test" previews are no source. */
    public static Example[] getProviders(ComplicationType type) {
        LinkedHashSet<String> sources = new LinkedHashSet<>();
        for (Example example : getExamples(type)) {
            if (!"Test".equals(example.category)) sources.add(example.category);
        }
        ArrayList<Example> providers = new ArrayList<>();
        for (String source : sources) providers.add(new Example(source, null));
        return providers.toArray(new Example[0]);
    }
}
