/*
 * Finds the word that ends at an edit position by widening the substring one character to the left
 * at a time. At each width it checks for "Math", then for the tags of the session's data items. A
 * matching tag fills the completion list from a script scope or from the default query tokens. An
 * open '[' with no ']' records a pending token, and a space or reaching index 0 clears the shown
 * token.
 */
package app.easing.ui;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;

import app.ActionCallbacks;
import app.ads.EventBus;
import app.listeners.MultiCallback;
import app.scripting.BuiltinFunctions;
import app.scripting.DataItem;
import app.scripting.TagRegistry;

// Runnable to find a token backwards from the cursor position.
public final class TokenLookupTask implements Runnable {
    public final AccountManager.CompletionSession session;
    public final int start;
    public final int length;
    public final CharSequence text;

    public TokenLookupTask(AccountManager.CompletionSession session, int start, int lengthBefore,
                    CharSequence fullText) {
        this.session = session;
        this.start = start;
        this.length = lengthBefore;
        this.text = fullText;
    }

    // Walk backwards from the edit position to find the start of the word
    @Override
    public final void run() {
        AccountManager.CompletionSession s = session;
        int length = this.length;
        // Any non-empty edit resets the session before the search starts.
        if (length > 0) s.clearSession();

        int start = this.start;
        // Returns before touching the pending token or the shown text when the range runs past the
        // text.
        if (start + length > text.length()) return;

        CharSequence op = text;
        // start goes down and length goes up together, so the end index stays fixed. For example,
        // start 5 and length 2 read [5,7), and the next pass reads [4,7).
        while (start >= 0) {
            String word = op.toString().substring(start, start + length);
            // Math is checked before any tag, so it wins even if a tag is also found in the word.
            if (word.contentEquals("Math.") ||
                    word.contentEquals("Math")) {
                s.holder.fragment.showTokenText(word);
                return;
            }
            for (DataItem item : s.items) {
                // contains, not endsWith, so a tag anywhere in the word matches; the first
                // matching item in s.items wins.
                if (word.contains(item.tag)) {
                    AccountManager search = s.holder.fragment;
                    List<AccountManager.Token> tokens = null;
                    if (item.evaluates) {
                        // A word ending in ".." is not evaluated and falls back to the default
                        // tokens.
                        if (!word.endsWith("..")) {
                            Object obj = EventBus.evaluate(search.getThemedContext(), item, null);
                            // The global data item is swapped for the editor's own script scope
                            // when that scope exists.
                            if (item == BuiltinFunctions.globalData) {
                                NativeObject scriptScope = search.getScriptScope();
                                if (scriptScope != null) obj = scriptScope;
                            }
                            // Member tokens are looked up with the tag removed from the word,
                            // leaving the part typed after it.
                            if (obj instanceof ScriptableObject)
                                tokens = search.tokensFromScript((ScriptableObject) obj, word.replace(item.tag, ""));
                        }
                    }
                    // An empty or missing token list falls back to the Query token set, so the
                    // list is never left without tokens.
                    if (tokens == null || tokens.size() == 0) {
                        tokens = AccountManager.tokensFor(AccountManager.TagKind.Query);
                    }
                    search.applyTokens(AccountManager.TagKind.TextTag, tokens);

                    String searchQuery = search.queryText;

                    // The tag list is filtered by the editor's current query text, not by the word
                    // found here.
                    ArrayList filtered = TagRegistry.collect(search.registry.tags, searchQuery);

                    MultiCallback doItemClick = new MultiCallback(filtered, 12);
                    ActionCallbacks conditionalTypes = new ActionCallbacks(filtered, 15);
                    search.tagList.update(search.binding.tags, doItemClick, conditionalTypes, true);
                    return;
                }
            }

            if (start > 0) {
                char previous = text.charAt(start - 1);
                if (Character.isLetter(previous)
                        || previous == '_'
                        || previous == '[') {
                    // A '[' closed by a ']' inside the word does not stop the scan; an open one
                    // becomes a pending token that starts one character before start.
                    if (previous == '[' && !word.contains("]")) {
                        AccountManager.CompletionSession.PendingToken pendingToken = new AccountManager.CompletionSession.PendingToken();
                        pendingToken.position = start - 1;
                        pendingToken.text = previous + word;
                        s.pending = pendingToken;
                        s.holder.fragment.showTokenText(previous + word);
                        return;
                    }
                } else if (previous == ' ') {
                    s.pending = null;
                    s.holder.fragment.showTokenText(null);
                    return;
                }
            }
            start--;
            length++;
        }

        // Reached when start passes index 0 without a match.
        s.pending = null;
        s.holder.fragment.showTokenText(null);
    }
}
