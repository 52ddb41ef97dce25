/*
 * Rebuilds a list of purchase options inside a LinearLayout from billing ProductDetails, keeping
 * only products whose id appears in the remote-config SKU catalog. One-time products get one card
 * each, with an optional reference-price text. Subscriptions get one card per pricing phase of
 * each offer. Each product card is appended to the shared cardList with its details and offer
 * token. Its click goes to OptionClickListener or SubscriptionClickListener, which either buy at
 * once or, in continue mode, write the choice into the one-element cards slot used by the Continue
 * button. Flags and the option type then add a rewarded-ad card, an empty-state message or a
 * free-trial card.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.AnalyticsTracker;
import app.cloud.CardViews;
import app.common.AnalyticsLogger;
import app.common.RemoteConfigManager;
import app.easing.ui.DispatchAdapter;
import app.easing.ui.MultiRoleHelper;
import app.rewards.RewardCounter;
import app.settings2.OptionHelper;
import app.util.DateUtils;
import app.util.DensityUtils;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;

import com.android.billingclient.api.ProductDetails;

import java.time.ZonedDateTime;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OptionsPopulator implements Runnable {
	public final HostFragment fragment;
	public final LinearLayout container;
	public final boolean showAlternative;
	public final ArrayList options;
	public final LayoutInflater inflater;
	public final HostFragment.CardEntry[] cards;
	public final ArrayList cardList;
	public final String itemKey;
	public final HostFragment.OptionType optionType;
	public OptionsPopulator(HostFragment fragment, LinearLayout container, boolean showAlternative, ArrayList options, LayoutInflater inflater, HostFragment.CardEntry[] cards, ArrayList cardList, String itemKey, HostFragment.OptionType optionType) {
		this.fragment = fragment;
		this.container = container;
		this.showAlternative = showAlternative;
		this.options = options;
		this.inflater = inflater;
		this.cards = cards;
		this.cardList = cardList;
		this.itemKey = itemKey;
		this.optionType = optionType;
	}
	@Override
	public final void run() {
		CardViews lowestPriceCard = null;
		String skuToTag = null;
		boolean addedOption = false;
		LinearLayout container = this.container;
		// Old rows are removed so each run rebuilds the whole list, including the Continue button
		// and ad card. cardList, by contrast, is only appended to here.
		container.removeAllViews();
		RemoteConfigManager.instance.getClass();
		RemoteConfigManager.SkuCatalog skuCatalog = RemoteConfigManager.getSkus();
		boolean continuttonEnabled;
		try {
			// Continue mode comes from remote config. A read failure falls back to buying on tap,
			// and showing the alternative option always turns the mode off.
			continuttonEnabled = FirebaseRemoteConfig.getInstance().getBoolean("use_continue_button");
		} catch (Exception e) {
			e.printStackTrace();continuttonEnabled = false;
		}
		if (this.showAlternative) {continuttonEnabled = false;}
		// highestPrice ends up holding the smallest annual subscription cost seen and lowestPrice
		// the largest. Both start at opposite float extremes, so the first phase sets each.
		float highestPrice = Float.MAX_VALUE;
		float lowestPrice = -Float.MAX_VALUE;
		// Local cards is the options list, not the cards selection-slot field.
		ArrayList cards = this.options;
		LayoutInflater inflater = this.inflater;
		CardViews cardView = null;
		if (cards != null) {
			for (Iterator optionIterator = cards.iterator(); optionIterator.hasNext();) {
				ProductDetails details = (ProductDetails) optionIterator.next();
				String productId = details.getProductId();
				// A linear search finds the catalog entry with the same product id. Products with
				// no entry are skipped entirely, so the catalog decides which products appear.
				Iterator skuIterator = skuCatalog.skus.iterator();
				RemoteConfigManager.Sku matchedSku;
				while (true)
					if (skuIterator.hasNext()) {
						RemoteConfigManager.Sku temp = (RemoteConfigManager.Sku) skuIterator.next();
						if (temp.sku.contentEquals(productId)) {matchedSku = temp;break;
						}
					} else {
						matchedSku = null;break;
					}
				if (matchedSku == null) {continue;}
				ProductDetails.OneTimePurchaseOfferDetails product = details.getOneTimePurchaseOfferDetails();
				String productId1 = details.getProductId();
				// A product with one-time offer details is treated as a one-time purchase, and the
				// continue at the end of this branch keeps it out of the subscription branch.
				if (product != null) {
					ProductDetails.OneTimePurchaseOfferDetails oneTimeDetails = details.getOneTimePurchaseOfferDetails();
					String name = skuCatalog.nameForSku(productId1);
					String priceStringValid = oneTimeDetails.getFormattedPrice();
					String sloganForSku = skuCatalog.sloganForSku(productId1);
					String reductionText = null;
					// A positive reduction builds a reference price: the currency text and the
					// first number are pulled from the formatted price, and the number is
					// multiplied by the factor. For example "$4.99" with reduction 2.0 gives "$"
					// and 4.99, then 9.98, rounded to one decimal as 10.0 and formatted as
					// "10.00", so "$10.00". Any exception leaves reductionText null.
					if (matchedSku.reduction > 0.0F) {
						String priceStringWithoutNumbers = oneTimeDetails.getFormattedPrice();
						double reductionFactor = matchedSku.reduction;
						try {
							String priceString = "";
							Pattern currencyPattern = Pattern.compile("[^\\d.,]+");
							Matcher currencyMatcher = currencyPattern.matcher(priceStringWithoutNumbers);
							if (currencyMatcher.find())priceString = currencyMatcher.group();
							Pattern numberPattern = Pattern.compile("\\d+(\\.\\d+)?");
							Matcher numberMatcher = numberPattern.matcher(priceStringWithoutNumbers);
							double numericalValue = 0.0;
							if (numberMatcher.find())numericalValue = Double.parseDouble(numberMatcher.group());
							double originalPrice = reductionFactor * numericalValue;
							double roundedOriginalPriceDouble = Math.round(originalPrice * 10.0) / 10.0;
							DecimalFormat decimalFormat = new DecimalFormat("#.00");
							String originalPriceString = decimalFormat.format(roundedOriginalPriceDouble);
							reductionText = priceString + originalPriceString;
						}
						catch (Exception ignored) {}
					}
					// cardView keeps the last one-time card built and skuToTag its product id.
					// Both feed the offer badge after the loop.
					cardView = HostFragment.createCard(inflater, name, priceStringValid, sloganForSku, 1, reductionText);
					container.addView(cardView.row);
					cardView.card.setOnClickListener(
							new OptionClickListener(this.fragment, continuttonEnabled, this.cards, this.cardList, cardView, details, this.itemKey));
					// One-time entries carry a null offer token, unlike subscription entries.
					this.cardList.add(new HostFragment.CardEntry(cardView, details, null));
					addedOption = true;
					skuToTag = productId1;
					continue;
				}
				// A product with no one-time details and null subscription offers adds no card.
				List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
				if (offers != null)
					for (ProductDetails.SubscriptionOfferDetails offer : offers) {
						// Each pricing phase becomes its own card, so an offer with an
						// introductory phase and a base phase yields two cards.
						Iterator phaseIterator = offer.getPricingPhases().getPricingPhaseList().iterator();
						while (phaseIterator.hasNext()) {
							ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) phaseIterator.next();
							float multiplier = 1.0F;
							String periodString = phase.getBillingPeriod();
							periodString.getClass();
							String amount = periodString;
							// ISO-8601 billing periods map to a readable unit and to the number of
							// periods per year. An unlisted period keeps its raw string as the
							// unit and a multiplier of 1.
							switch (periodString) {
							case "P1W":
								amount = "week";
								multiplier = 52.0F;
								break;
							case "P1M":
								amount = "month";
								multiplier = 12.0F;
								break;
							case "P1Y":
								amount = "year";
								multiplier = 1.0F;
								break;
							case "P6M":
								amount = "6 months";
								multiplier = 2.0F;
								break;
							case "P3M":
								amount = "3 months";
								multiplier = 4.0F;
								break;
							}
							String name = skuCatalog.nameForSku(productId1);
							String formattedPrice = phase.getFormattedPrice();
							StringBuilder builder = new StringBuilder();
							String priceWithDuration = MultiRoleHelper.concat3(formattedPrice, " / ", amount, builder);
							String sloganForSku = skuCatalog.sloganForSku(productId1);
							CardViews card = HostFragment.createCard(inflater, name, priceWithDuration, sloganForSku, 0, null);
							// Price in micros times periods per year gives a yearly cost in
							// micros. For example 5,000,000 per month becomes 60,000,000, so this
							// figure is annual, not monthly.
							double monthlyPriceDouble = phase.getPriceAmountMicros() * multiplier;
							float monthlyPrice = (float) monthlyPriceDouble;
							// The largest and smallest annual costs are tracked, and the card with
							// the smallest cost becomes the savings-badge candidate. Ties keep the
							// earlier card because the comparison is strict.
							if (monthlyPrice > lowestPrice) {lowestPrice = monthlyPrice;}
							if (monthlyPrice < highestPrice) {
								lowestPriceCard = card;highestPrice = monthlyPrice;
							}
							container.addView(card.row);
							card.card.setOnClickListener(
									new SubscriptionClickListener(this.fragment, continuttonEnabled, this.cards, this.cardList, card, details,
											offer, this.itemKey));
							// Every phase card of one offer stores that offer's token, so cards
							// from the same offer share a token.
							this.cardList.add(new HostFragment.CardEntry(card, details, offer.getOfferToken()));
						}
					}
			}
			// The alternative is a rewarded-ad card below a full-width "OR" separator, limited by
			// a count of views per day.
			if (this.showAlternative) {
				TextView separator = new TextView(inflater.getContext());
				separator.setText("OR");
				separator.setGravity(1);
				separator.setPadding(0, (int) DensityUtils.dpToPx(inflater.getContext(), 12.0F), 0,
						(int) DensityUtils.dpToPx(inflater.getContext(), 4.0F));
				LinearLayout.LayoutParams fullWidth = new LinearLayout.LayoutParams(-1, -2);
				container.addView(separator);
				separator.setLayoutParams(fullWidth);
				int rewardValue = RewardCounter.value;
				SharedPreferences prefs = inflater.getContext().getApplicationContext()
						.getSharedPreferences("MitazoRewardPrefs", 0);
				// The count is read from app preferences under today's day-of-year as a string,
				// defaulting to 0. It is compared with the remote-config maximum, or with 10 if
				// that read fails.
				int dayOfYear = DateUtils.toLocalDate(ZonedDateTime.now()).getDayOfYear();
				int counterForToday = prefs.getInt("" + dayOfYear, 0);
				RemoteConfigManager.instance.getClass();
				long maxAdsPerDay;
				try {
					maxAdsPerDay = FirebaseRemoteConfig.getInstance().getLong("max_rewarded_ads");
				} catch (Exception e) {
					e.printStackTrace();maxAdsPerDay = 10L;
				}
				boolean maxCounterReached = counterForToday >= maxAdsPerDay;
				CardViews cardView1 = HostFragment.createCard(inflater, "One time access", "free",
						"Watch an <b>ad</b> to send this watch face to your watch", 0, null);
				// With a count of 3 and a maximum of 10, the card shows "3 / 10 for today" and
				// stays tappable. At 10 of 10 it shows the limit text and is disabled and dimmed.
				String string = !maxCounterReached ? "" + counterForToday + " / " + maxAdsPerDay + " for today" : "today's max reached";
				cardView1.status.setText(string);
				cardView1.status.setVisibility(0);
				container.addView(cardView1.row);
				if (!maxCounterReached) {
					cardView1.card.setOnClickListener(new ActionClickListener(this.fragment, 0));
				} else {
					cardView1.card.setEnabled(false);cardView1.card.setAlpha(0.5F);
				}
			}
			// Continue mode adds a full-width Continue button with a 16 dp top margin.
			if (continuttonEnabled) {
				MaterialButton continueButton = new MaterialButton(this.fragment.getContext(), null);
				continueButton.setText("Continue");
				container.addView(continueButton);
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
				buttonParams.topMargin = (int) DensityUtils.dpToPx(this.fragment.getContext(), 16.0F);
				continueButton.setLayoutParams(buttonParams);
				continueButton.setOnClickListener(new MultiClickListener(this.fragment, this.cards, this.itemKey, 0));
				// When any product cards exist, the last one added is preselected through
				// selectCard and stored in slot 0, so Continue has a selection before any tap.
				if (!this.cardList.isEmpty()) {
					HostFragment.CardEntry lastCard = (HostFragment.CardEntry) OptionHelper.getFromEnd(this.cardList, 1);
					HostFragment.CardEntry[] selectionSlot = this.cards;
					selectionSlot[0] = this.fragment.selectCard(this.cardList, lastCard.views);
				}
			}
		}
		// The last one-time card gets a status badge with its catalog offer text, or "Unknown" if
		// the id is not found. A null offer in the catalog leaves the badge hidden. A savings
		// badge appears only when no one-time card was added.
		if (addedOption && cardView != null) {
			Iterator skuIterator = skuCatalog.skus.iterator();
			String offerText;
			while (true)
				if (skuIterator.hasNext()) {
					RemoteConfigManager.Sku sku = (RemoteConfigManager.Sku) skuIterator.next();
					if (sku.sku.contentEquals(skuToTag)) {offerText = sku.offer;
						break;
					}
					continue;
				} else {offerText = "Unknown";break;
				}
			if (offerText != null) {
				cardView.status.setText(offerText);cardView.status.setVisibility(0);
			}
		} else if (lowestPriceCard != null) {
			// The savings percent measures the gap between the largest and smallest annual costs
			// against the smallest. For example 60,000,000 against 40,000,000 gives (60−40)/40×100
			// = 50. The int cast truncates it before it is combined with "SAVE " and "%". A single
			// phase gives 0.
			float priceDifferencePercentage = (lowestPrice - highestPrice) / highestPrice * 100.0F;
			int percentageRounded = (int) priceDifferencePercentage;
			String string = DispatchAdapter.concatWith(percentageRounded, "SAVE ", "%");
			lowestPriceCard.status.setText(string);
			lowestPriceCard.status.setVisibility(0);
		}
		// With no options at all, an HTML message explains the failure. A billing-manager response
		// code of 3 selects the unsupported-device text and any other code the try-again text. An
		// analytics error event is logged either way.
		if ((cards == null) || (cards.isEmpty())) {
			TextView localTextView = new TextView(container.getContext());
			String message = AnalyticsTracker.getInstance().getBillingManager(container.getContext()).responseCode != 3 ?
					"Oops, we could not retrieve the payment options. <b>Please try again later</b>." :
					"Subscriptions and in app purchases are not supported on this device or at your location. Please make sure you have Google Play installed on your device and try again.";
			localTextView.setText(Html.fromHtml(message));
			localTextView.setGravity(1);
			localTextView.setTextAppearance(R.style.TextAppearance_Material3_BodyLarge);
			// The view is added before its layout params are cast and edited, because addView is
			// what gives it LinearLayout params.
			container.addView(localTextView);
			((LinearLayout.LayoutParams) localTextView.getLayoutParams()).topMargin = (int) DensityUtils.dpToPx(container.getContext(), 32.0F);
			((LinearLayout.LayoutParams) localTextView.getLayoutParams()).bottomMargin = (int) DensityUtils.dpToPx(container.getContext(), 16.0F);
			AnalyticsLogger.logEvent2(this.fragment.getContext(), "subscriptions", "errors", "failed to retrieve the options");
		}
		// TypeOptions always ends the list with a free-trial card whose day count comes from
		// remote config, and tapping it does nothing. This reassigns cardView only after the badge
		// above has been set.
		if (this.optionType == HostFragment.OptionType.TypeOptions) {
			RemoteConfigManager.instance.getClass();
			long trialDurationDays = FirebaseRemoteConfig.getInstance().getLong("trial_duration_days");
			String trialText = "free for " + trialDurationDays + " days";
			cardView = HostFragment.createCard(inflater, "Free Trial", trialText, null, 0, null);
			container.addView(cardView.row);
			cardView.card.setOnClickListener(new NoOpClickListener());
		}
	}
}
