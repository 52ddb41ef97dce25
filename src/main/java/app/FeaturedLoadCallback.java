/*
 * Builds a block of feed rows from the result list of one category source and appends it to the
 * adapter. When the source is randomized, a featured item is picked at random from the results, or
 * from all items of a parent category loaded asynchronously, and handed to an inner callback;
 * otherwise that callback gets null. The inner callback copies a featured preset into a card
 * layout and adds spacer rows, a header row, and either the results or the source itself. It then
 * calls appendItems and signals onLoaded so the next batch can start.
 */
package app;

import app.callback.ResultCallback;
import app.cloud.CategorySource;
import app.cloud.CloudItem;
import app.cloud.NamedItem;
import app.cloud.Preset;
import app.cloud.RandomIdItem;

import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class FeaturedLoadCallback extends ResultCallback {

    public final CloudFeedAdapter repository;
    public final ItemsLoadCallback2 onLoaded;
    public final CategorySource source;

    public FeaturedLoadCallback(CloudFeedAdapter repository, CategorySource source, ItemsLoadCallback2 onLoaded) {
        super(20);
        this.repository = repository;
        this.source = source;
        this.onLoaded = onLoaded;
    }

    @Override
    public void onSuccess(Object item) {
        // Rows for this source are gathered here and appended in one appendItems call; a result
        // that is not a list appends nothing and does not call onLoaded.
        final ArrayList<CloudItem> items = new ArrayList<>();

        if (item instanceof List<?>) {
            final List<CloudItem> results = (List<CloudItem>) item;

            // One-element array so the inner callback can record the featured item, which
            // randomize later leaves out of a limited subset; a plain local could not be assigned
            // from the anonymous class.
            final CloudItem[] firstHolder = new CloudItem[]{null};

            final ResultCallback itemCallback = new ResultCallback(20) {
                @Override
                public void onSuccess(Object item) {
                    if (item != null) {
                        final CloudItem itm = (CloudItem) item;
                        firstHolder[0] = itm;

                        if (itm instanceof Preset) {
                            final Preset oldPreset = (Preset) itm;
                            Preset preset;
                            try {
                                // The preset is rebuilt from its own JSON, so setting level to the
                                // featured-card layout does not change the original object, which
                                // is also in the results; extras are reassigned from the original.
                                preset = Preset.fromJson(oldPreset.toJson(true, true, true));
                                preset.extras = oldPreset.extras;
                                preset.level = R.layout.cloud_item_featured_card;
                            } catch (Exception e) {
                                e.printStackTrace();
                                preset = null;
                            }

                            // A spacer row separates this block from rows already in the adapter;
                            // the first block of an empty feed gets none.
                            if (repository.displayItems.size() > 0) {
                                items.add(new RandomIdItem());
                            }

                            if (preset != null) {
                                items.add(preset);
                                items.add(new RandomIdItem());
                            }
                        }
                    } else {
                        if (repository.displayItems.size() > 0) {
                            items.add(new RandomIdItem());
                        }
                    }

                    CategorySource source = FeaturedLoadCallback.this.source;

                    // Every mode except Multi gets a header row carrying the source's name and
                    // slug.
                    if (source.mode != CategorySource.Mode.Multi) {
                        final NamedItem named = new NamedItem();
                        named.type = source;
                        named.name = source.name;
                        named.slug = source.slug;
                        items.add(named);
                    }

                    // LayedOut sources show their items inline; other modes add the source object
                    // as a single row.
                    if (source.mode == CategorySource.Mode.LayedOut) {
                        List<CloudItem> list = results;

                        // A limit is set: show a random subset without the featured item
                        if (source.limit > 0 && results.size() > source.limit) {
                            list = repository.randomize((int) source.limit, firstHolder[0], results);
                        }

                        items.addAll(list);
                    } else {
                        items.add(source);
                    }

                    repository.appendItems(items);
                    FeaturedLoadCallback.this.onLoaded.onSuccess();
                }
            };

            // Use a random item of the parent category or of the results as the featured item
            final CategorySource source = this.source;
            if (source.randomized) {
                if (source.parentKey != null) {
                    final CategorySource category = AppServices.instance.findCategory(source.parentKey);
                    if (category != null) {
                        // Featuring from all of parent category results
                        category.loadItems(-1, true, -1, true, new ResultCallback(20) {
                            @Override
                            public void onSuccess(Object data2) {
                                if (data2 instanceof List<?>) {
                                    final List<CloudItem> items = (List<CloudItem>) data2;

                                    final CloudItem parentItem = items.size() > 0 ? repository.randomize(items) : null;

                                    itemCallback.onSuccess(parentItem);
                                }
                            }
                        });
                    } else {
                        itemCallback.onSuccess(null);
                    }
                } else {
                    final CloudItem parentItem = results.size() > 0 ? repository.randomize(results) : null;

                    itemCallback.onSuccess(parentItem);
                }
            } else {
                itemCallback.onSuccess(null);
            }

        }
    }

}
