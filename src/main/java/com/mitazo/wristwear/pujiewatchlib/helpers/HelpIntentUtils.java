package com.mitazo.wristwear.pujiewatchlib.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Links to the app's help, legal and community pages, and opening them in the browser. The
 * callers name the same two operations in several ways: a topic's address (getUrl and its
 * synonyms) and opening an address (open and its synonyms).
 */
public final class HelpIntentUtils {
    public static final String SITE = "https://pujieblack.com/";

    public enum HelpTopic {
        Changelog,
        ScopedStorage,
        TermsAndConditions,
        PrivacyPolicy,
        Licenses,
        Automation,
        TagHelp,
        Support,
        WidgetUpdates,
        NewTapActionState,
        Library,
        InstallWatchApp,
        FaqOpr,
        Faq,
        Complications,
        CloudWatchElementDetails,
        CloudPresetDetails
    }

    public enum HelpLink {
        InstallExamplesVideo
    }

    public enum SocialNetwork {
        Reddit,
        Instagram
    }

    public enum Network {
        Twitter
    }

    private static String slug(Enum value) {
        return value.name().replaceAll("([a-z])([A-Z])", "$1-$2").toLowerCase(Locale.ROOT);
    }

    public static String getUrl(HelpTopic topic) {
        switch (topic) {
            case TermsAndConditions:
                return SITE + "legal/terms/";
            case PrivacyPolicy:
                return SITE + "legal/privacy/";
            case Licenses:
                return SITE + "legal/licenses/";
            default:
                return SITE + "help/" + slug(topic) + "/";
        }
    }

    public static String getUrl(HelpLink link) {
        return SITE + "help/" + slug(link) + "/";
    }

    public static String urlFor(HelpTopic topic) {
        return getUrl(topic);
    }

    public static String intentFor(HelpTopic topic) {
        return getUrl(topic);
    }

    public static String getHelpLink(HelpTopic topic) {
        return getUrl(topic);
    }

    public static String getHelpUrl(HelpTopic topic) {
        return getUrl(topic);
    }

    public static String getTopicLink(HelpTopic topic) {
        return getUrl(topic);
    }

    public static String buildHelpLink(HelpTopic topic) {
        return getUrl(topic);
    }

    public static String forTopic(HelpTopic topic) {
        return getUrl(topic);
    }

    public static String getTopicKey(HelpTopic topic) {
        return getUrl(topic);
    }

    /**
     * Opens the address in the browser; the context need not be an activity.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void open(Context context, Network network) {
        open(context, SITE + "community/" + slug(network) + "/");
    }

    public static void openSocialPage(Context context, SocialNetwork network) {
        open(context, SITE + "community/" + slug(network) + "/");
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void openHelpUrl(Context context, String url) {
        open(context, url);
    }

    public static void openHelp(Context context, String url) {
        open(context, url);
    }

    public static void openLink(Context context, String url) {
        open(context, url);
    }

    public static void openTopic(Context context, String url) {
        open(context, url);
    }

    public static void startHelp(Context context, String url) {
        open(context, url);
    }

    public static void launch(Context context, String url) {
        open(context, url);
    }
}
