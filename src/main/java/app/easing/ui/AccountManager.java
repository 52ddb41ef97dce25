package app.easing.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitazo.wristwear.pujieblack.R;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ActionCallbacks;
import app.automation.AutomationProperty;
import app.automation.AutomationValue;
import app.forecast.ComplicationData;
import app.listeners.MultiCallback;
import app.scripting.BuiltinFunctions;
import app.scripting.DataItem;
import app.scripting.TagRegistry;
import app.ui3.SectionedList;

/**
 * The script editor sheet: edits an automation expression (or the global object) in a text field,
 * completing tags and script members from the word at the cursor. Its result is the edited text.
 */
public final class AccountManager extends BaseBottomSheetDialog<AccountManager, String> {

    public enum Scope { Automation, GlobalAutomation, GlobalComplication }

    public enum Mode { Automation, ComplicationsAutomation, TapAction }

    public enum TagKind { Query, TextTag }

    /** A completion entry: a script member or tag, shown and inserted like a tag. */
    public static class Token extends DataItem {
        public Token(String tag, String title) {
            this.tag = tag;
            this.title = title;
        }
    }

    /** Text to put at the cursor: replace replaceLength characters from cursor + replaceOffset, then select. */
    public static final class InsertSpec {
        public DataItem item;
        public String text = "";
        public String suffix = "";
        public boolean replace;
        public int replaceOffset;
        public int replaceLength;
        public int selectionOffset;
        public int selectionLength;
    }

    public interface InsertListener {
        void onInsert(DataItem item);
    }

    public static final class Holder {
        public final AccountManager fragment;

        public Holder(AccountManager fragment) {
            this.fragment = fragment;
        }
    }

    /** The completion state of one editor: the items whose tags start a lookup and a pending "[" token. */
    public static final class CompletionSession {
        public final Holder holder;
        public final List<DataItem> items;
        public PendingToken pending;

        public static final class PendingToken {
            public int position;
            public String text;
        }

        public CompletionSession(Holder holder, List<DataItem> items) {
            this.holder = holder;
            this.items = items;
        }

        public void clearSession() {
            pending = null;
        }
    }

    public static final class Registry {
        public List<? extends DataItem> tags = new ArrayList<>();
    }

    public static final class Binding implements ViewBinding {
        public final LinearLayout root;
        public final View preview;
        public final EditText input;
        public final TextView tokenText;
        public final RecyclerView tags;

        public Binding(LinearLayout root, View preview, EditText input, TextView tokenText, RecyclerView tags) {
            this.root = root;
            this.preview = preview;
            this.input = input;
            this.tokenText = tokenText;
            this.tags = tags;
        }

        @Override
        public View getRoot() {
            return root;
        }
    }

    public Binding binding;
    public String name;
    public String expression;
    public Scope scope = Scope.Automation;
    public Mode mode = Mode.Automation;
    public ComplicationData complication;
    public ComplicationData complicationData;
    public AutomationValue globalValue;
    public AutomationProperty.Property property;
    public NativeObject scriptScope;
    public final ArrayList<String> history = new ArrayList<>();
    public InsertListener insertListener = item -> insertText(item.tag);
    public String queryText;
    public final Registry registry = new Registry();
    public final SectionedList tagList = new SectionedList();
    public CompletionSession session;

    public AccountManager() {
        self = this;
    }

    @Override
    public final String getResult() {
        return binding.input.getText().toString();
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.bottomsheet_dialog_script_editor, null, false);
        binding = new Binding(root, root.findViewById(R.id.script_preview), root.findViewById(R.id.script_input),
                root.findViewById(R.id.token_text), root.findViewById(R.id.recycler));
        String text = expression != null ? expression : name;
        binding.input.setText(text == null ? "" : text);

        ArrayList<DataItem> items = new ArrayList<>(TagRegistry.getItems(TagRegistry.TagGroup.CustomElementAll, true));
        Collections.addAll(items, BuiltinFunctions.topLevelItems);
        session = new CompletionSession(new Holder(this), items);

        tagList.columns = 1;
        tagList.addSection(new SectionedList.Section<>(model -> model instanceof DataItem, this::createTagRow, this::bindTagRow));
        registry.tags = items;
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                new TokenLookupTask(session, start, count, s).run();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.input.setOnClickListener(new ActionClickListener2(this, 0));
        setSecondaryText("Help");
        setSecondaryClickListener(new ActionClickListener2(this, 1));
        return root;
    }

    private ViewBinding createTagRow(LayoutInflater inflater) {
        TextView row = new TextView(inflater.getContext());
        int padding = (int) (8 * inflater.getContext().getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return () -> row;
    }

    private void bindTagRow(ViewBinding row, DataItem item, int position) {
        TextView text = (TextView) row.getRoot();
        text.setText(item.title != null ? item.tag + "  " + item.title : item.tag);
        InsertSpec spec = new InsertSpec();
        if (item instanceof Token) {
            int typed = queryText == null ? 0 : queryText.length();
            spec.text = item.tag;
            spec.replace = true;
            spec.replaceOffset = -typed;
            spec.replaceLength = typed;
        } else {
            spec.item = item;
        }
        text.setOnClickListener(new MultiActionClickListener(2, this, spec));
    }

    /** Puts text at the cursor in place of the word being typed. */
    public final void insertText(String text) {
        EditText input = binding.input;
        int end = Math.max(input.getSelectionStart(), 0);
        int typed = queryText == null ? 0 : Math.min(queryText.length(), end);
        input.getText().replace(end - typed, end, text);
    }

    /** Shows the word being completed (null hides it) and lists the items matching it. */
    public final void showTokenText(String text) {
        queryText = text;
        binding.tokenText.setText(text);
        binding.tokenText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text == null) return;
        registry.tags = session.items;
        ArrayList filtered = TagRegistry.collect(registry.tags, text);
        tagList.update(binding.tags, new MultiCallback(filtered, 12), new ActionCallbacks(filtered, 15), true);
    }

    public final NativeObject getScriptScope() {
        return scriptScope;
    }

    /** The members of a script object after the last "." of the typed path; the rest is the query. */
    public final List<Token> tokensFromScript(ScriptableObject obj, String path) {
        int dot = path.lastIndexOf('.');
        queryText = dot >= 0 ? path.substring(dot + 1) : path;
        ArrayList<Token> tokens = new ArrayList<>();
        for (Object id : obj.getIds()) {
            Object value = obj.get(id.toString(), obj);
            tokens.add(new Token(id.toString(), value == null ? null : value.getClass().getSimpleName()));
        }
        return tokens;
    }

    /** The custom element tags (Query) or the built-in script items (TextTag), as tokens. */
    public static List<Token> tokensFor(TagKind kind) {
        List<DataItem> items = new ArrayList<>();
        if (kind == TagKind.Query) items.addAll(TagRegistry.getItems(TagRegistry.TagGroup.CustomElementAll, true));
        else Collections.addAll(items, BuiltinFunctions.topLevelItems);
        ArrayList<Token> tokens = new ArrayList<>();
        for (DataItem item : items) tokens.add(new Token(item.tag, item.title));
        return tokens;
    }

    public final void applyTokens(TagKind kind, List<Token> tokens) {
        registry.tags = tokens;
    }
}
