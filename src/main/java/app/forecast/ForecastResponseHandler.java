/*
 * Handles a forecast response: it takes the body, or the cached last complete body when the
 * Message header says "Not Modified", caches it, parses properties.timeseries into TimeSeriesItem
 * objects and fills the shared SyncData phoneWeather through ForecastData's helpers. Current
 * conditions come from the time-series entry nearest to now. Listeners are told through
 * ErrorReporter.notifyUpdated, and each call ends by counting one response on the client and
 * calling complete.
 */
package app.forecast;

import android.content.Context;

import app.ads.ColorParser;
import app.ads.SyncData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ForecastResponseHandler implements ErrorReporter.ResponseCallback {

	public final ErrorReporter client;
	public final Context context;
	public final float longitude;
	public final float latitude;

	public ForecastResponseHandler(ErrorReporter client, Context context, float latitude, float longitude) {

		this.client = client;
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public final void onResponse(String response, HashMap headers) {

		ErrorReporter client = this.client;
		Context context = this.context;
		// Coordinates are recorded first, so they are kept even when parsing fails later.
		SyncData.getInstance(context).phoneWeather.current.lastLatitude = latitude;
		SyncData.getInstance(context).phoneWeather.current.lastLongitude = longitude;

		String errorMessage = null;

		try {

			if (headers.containsKey("Message"))
				errorMessage = (String) headers.get("Message");

			PrefsProvider prefsProvider = PrefsProvider.INSTANCE;

			// On "Not Modified" the last complete response is reused from the preferences
			if (errorMessage != null && errorMessage.equals("Not Modified")) {
				// The cache may hold nothing, leaving response null so the empty branch below is
				// taken.
				response = prefsProvider.getUiPrefs(context).getString("UISettings_LastCompleteYRNO", null);
			}

			if (response != null && !response.equals("")) {
				// Any non-empty body, fresh or cached, becomes the new cached copy.
				PrefsUtil.putString(prefsProvider.getUiPrefs(context), "UISettings_LastCompleteYRNO", response);
			}

			if (response != null && !response.equals("")) {

				JSONObject jsonObj = new JSONObject(response);
				// A body without a "type" key is reported and returns at once, after counting
				// the request as done on the client.
				if (!jsonObj.has("type"))
				{
					ErrorReporter.reportError(context, "");
					client.responseCount++;
					client.complete();
					return;
				}

				// Either value is null when its header is absent.
				String expires = (String) headers.get("Expires");
				String lastModified = (String) headers.get("Last-Modified");

				SyncData.getInstance(context).phoneWeather.current.expires = expires;
				SyncData.getInstance(context).phoneWeather.current.lastModified = lastModified;

				// A missing properties or timeseries key throws JSONException, which the catch
				// below reports.
				jsonObj = jsonObj.getJSONObject("properties");

				JSONArray jsonArr = jsonObj.getJSONArray("timeseries");

				ArrayList<ErrorReporter.TimeSeriesItem> items = new ArrayList<>();			
				
				for (int i = 0; i < jsonArr.length(); i++) {
					ErrorReporter.TimeSeriesItem wm = new ErrorReporter.TimeSeriesItem(jsonArr.getJSONObject(i));
					items.add(wm);
				}

				ArrayList hourly = ForecastData.sampleHourly(items);
				// A null from sampleHourly keeps the previous hourly list.
				if (hourly != null) {
					ForecastData data = SyncData.getInstance(context).phoneWeather;
					data.hourly = hourly;
				}

				ArrayList daily = ForecastData.summarizeDaily(items);

				if (daily != null && daily.size() > 0) { 	
					// The first day's range becomes the current minimum and maximum.
					SyncData.getInstance(context).phoneWeather.current.tempMin = ((WeatherData)daily.get(0)).tempMin;
					SyncData.getInstance(context).phoneWeather.current.tempMax = ((WeatherData)daily.get(0)).tempMax;				
				}

				if (daily != null) {
					ForecastData data = SyncData.getInstance(context).phoneWeather;
					data.daily = daily;
				}

				// Listeners are told once with the new lists and again after current conditions
				// are set.
				ErrorReporter.notifyUpdated(context);

				// The entry closest to now supplies the current conditions
				Date now = new Date();
				long minDiff = Long.MAX_VALUE;
				int minIndex = 0;

				// Ties keep the earlier entry; an empty series leaves minIndex 0, so items.get
				// throws and the generic catch reports it.
				for (int i = 0; i < items.size(); i++) {

					ErrorReporter.TimeSeriesItem h = (ErrorReporter.TimeSeriesItem) items.get(i);				
					long diff = Math.abs(now.getTime() - h.time.getTime());

					if (diff < minDiff) {
						minDiff = diff;
						minIndex = i;
					}
				}			

				double temp = ((ErrorReporter.TimeSeriesItem)items.get(minIndex)).temperature;
				int code = ForecastData.symbolToCode(((ErrorReporter.TimeSeriesItem)items.get(minIndex)).symbolCode);
				String desc = ForecastData.codeToDescription(code);

				SyncData.getInstance(context).phoneWeather.current.temp = temp;
				SyncData.getInstance(context).phoneWeather.current.tempDay = temp;
				// The icon code here is the numeric code as text, while ForecastData's helpers
				// store "A".
				SyncData.getInstance(context).phoneWeather.current.weatherIconCode = String.valueOf(code);
				SyncData.getInstance(context).phoneWeather.current.weatherId = code;
				SyncData.getInstance(context).phoneWeather.current.weatherIconKey = ColorParser.iconKeyForCode(code);
				SyncData.getInstance(context).phoneWeather.current.weatherTypeSub = desc;
				ErrorReporter.notifyUpdated(context);
			} else {
				// An empty or missing body still notifies listeners, with the data unchanged.
				ErrorReporter.notifyUpdated(context);
			}

		}
		catch (JSONException ex) {
			ErrorReporter.reportError(context, ex.getMessage());
			ex.printStackTrace();
		}
		catch (Exception ex) {
			ErrorReporter.reportError(context, ex.getMessage());
		}

		// Reached on every path except the early return above, which does its own counting.
		client.responseCount++;
		client.complete();
	}
}
