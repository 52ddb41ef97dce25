/*
 * Holds one location's forecast as a current WeatherData plus hourly and daily lists, and converts
 * it to and from JSON. Static helpers turn a parsed time series into those lists: sampleHourly
 * keeps spaced entries, summarizeDaily folds each calendar day into one record, and both name the
 * weather through symbolToCode followed by codeToDescription. parseJson and toJson use the same
 * keys (lastupdate, current, hourly, daily), so parseJson can read what toJson writes.
 */
package app.forecast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;

public final class ForecastData {

	/**
	 * Final, so parseJson loads new values into this same object rather than replacing it.
	 */
	public final WeatherData current = new WeatherData();
	public ArrayList<WeatherData> hourly;
	public ArrayList<WeatherData> daily;
	public long lastUpdate;

	public ForecastData() {
		// Start empty, so toJson and getFirstDaily work before any parse, and these lists survive
		// a parseJson whose input lacks the key.
		hourly = new ArrayList();
		daily = new ArrayList();
		lastUpdate = 0L;
	}

	// Groups the time series by day of year; a day's summary is emitted once the next day starts
	// or the series ends.
	public static ArrayList summarizeDaily(ArrayList<ErrorReporter.TimeSeriesItem> obj) {
		try {
			ArrayList weatherDataList = new ArrayList();

			Calendar calendar = Calendar.getInstance();
			ArrayList dayItems = new ArrayList();
			// -1 is no day of year, but the first item cannot close a group anyway because
			// dayItems is still empty.
			int lastDay = -1;

			// Runs one step past the end; that extra pass has no item and day -2, which differs
			// from every real day and flushes the last group. Example: items on days 100, 100, 101
			// emit day 100 at idx 2 and day 101 at idx 3.
			for (int idx = 0; idx <= obj.size(); idx++) {
				
				ErrorReporter.TimeSeriesItem item = idx < obj.size() ? (ErrorReporter.TimeSeriesItem) obj.get(idx) : null;
				if (item != null) calendar.setTime(item.time);
				int day = item != null ? calendar.get(Calendar.DAY_OF_YEAR) : -2;
				
				// A group closes when the day changes and something has been collected; otherwise
				// the item just joins the current group.
				if (lastDay != day && dayItems.size() != 0) {
					
					WeatherData summary = new WeatherData();
					// Seeded with minus and plus Float.MAX_VALUE so the first item's values
					// replace them.
					summary.tempMax = -3.4028235E+38F;
					summary.tempMin = 3.4028235E+38F;
					// The day's timestamp is that of its first entry.
					summary.utcTimeTicks = ((ErrorReporter.TimeSeriesItem)dayItems.get(0)).time.getTime();

					int count = 0;
					Iterator iterator = dayItems.iterator();
					while (iterator.hasNext()) {

						ErrorReporter.TimeSeriesItem dayItem = (ErrorReporter.TimeSeriesItem)iterator.next();
						if (dayItem.temperature > summary.tempMax) summary.tempMax = dayItem.temperature;
						if (dayItem.temperatureMin < summary.tempMin) summary.tempMin = dayItem.temperatureMin;
						summary.rainVolume += dayItem.rainVolume;
						summary.clouds += dayItem.clouds;
						summary.humidity += dayItem.humidity;
						summary.windSpeed += dayItem.windSpeed;
						summary.windDirection += dayItem.windDirection;

						// The shared calendar is reset here; the outer item's day was already read
						// into day, so the grouping is not disturbed.
						calendar.setTime(dayItem.time);
						int hour = calendar.get(Calendar.HOUR_OF_DAY);

						// The first entry sets the weather, then any entry at local hour 12 or 13
						// overrides it, the later one winning. This reads symbol rather than
						// symbolCode, and a null symbol gives code 1.
						if (hour == 12 || hour == 13 || summary.weatherTypeMain == null) {
							summary.weatherId = dayItem.symbol != null ? symbolToCode(dayItem.symbol) : 1;
							summary.weatherTypeMain = codeToDescription(summary.weatherId);
							summary.weatherTypeSub = summary.weatherTypeMain;
							summary.weatherIconCode = "A";
							summary.tempDay = dayItem.temperature;
						}
						
						count++;
					}

					// The item that closed the group opens the next one; on the final pass it is
					// null, but the loop ends right after.
					dayItems.clear();
					dayItems.add(item);

					// Rain, clouds, humidity and wind values are averaged, not summed: rain of 1.0
					// and 3.0 over two entries gives 2.0. count is at least 1 because the group
					// was non-empty.
					if (count > 0) {
						summary.rainVolume /= count;
						summary.clouds /= count;
						summary.humidity /= count;
						summary.windSpeed /= count;
						summary.windDirection /= count;
					}

					weatherDataList.add(summary);
				} else {
					dayItems.add(item);
				}
				lastDay = day;
			}

			return weatherDataList;

		} catch (Exception ex) {			
			// Any exception discards the partial list and returns null, which callers check before
			// using the result.
			ex.printStackTrace();
			return null;
		}
	}

	// Takes every third entry of the time series, at most nine.
	public static ArrayList sampleHourly(ArrayList<ErrorReporter.TimeSeriesItem> obj) {
		try {

			ArrayList weatherDataList = new ArrayList();
			int count = 0;

			// count always equals i here, so the entries kept are at indices 0, 3, 6 and so on.
			for (int i = 0; i < obj.size(); i++) {				
				ErrorReporter.TimeSeriesItem hourlyItem = (ErrorReporter.TimeSeriesItem) obj.get(i);

				WeatherData current = new WeatherData();
				current.utcTimeTicks = hourlyItem.time.getTime();
				current.temp = hourlyItem.temperature;
				current.tempDay = hourlyItem.temperature;
				current.tempMin = hourlyItem.temperature;
				current.tempMax = hourlyItem.temperature;
				current.humidity = hourlyItem.humidity;
				current.pressure = hourlyItem.pressure;
				current.clouds = hourlyItem.clouds;
				current.windSpeed = hourlyItem.windSpeed;
				current.windDirection = hourlyItem.windDirection;
				current.windGust = hourlyItem.windGust;
				current.precipitationProbability = hourlyItem.precipitationProbability;
				current.rainVolume = hourlyItem.rainVolume;
				// No snow amount is read from the item; -1 is stored instead.
				current.snowVolume = -1;
				// A null symbolCode makes symbolToCode throw, and the catch then returns null for
				// the whole list.
				current.weatherId = symbolToCode(hourlyItem.symbolCode);
				current.weatherTypeMain = codeToDescription(current.weatherId);
				current.weatherTypeSub = current.weatherTypeMain;
				current.weatherIconCode = "A";
				if (count % 3 == 0) 
				{
					weatherDataList.add(current);
					// Stops once nine entries are kept, which is right after index 24.
					if (weatherDataList.size() > 8) {
						break;
					}
				}

				count++;
			}			
			return weatherDataList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static int symbolToCode(String symbol) {

		// Day and night variants share one code: "rainshowers_night" becomes "rainshowers" and
		// maps to 5. A null symbol throws here.
		String symbol2 = symbol.replace("_day", "").replace("_night", "");
		// Any name not listed stays -1, which codeToDescription turns into "Unknown".
		int id = -1;

		switch (symbol2) {
		case "clearsky":
			id = 1;
			break;
		case "fair":
			id = 2;
			break;
		case "partlycloudy":
			id = 3;
			break;
		case "cloudy":
			id = 4;
			break;
		case "rainshowers":
			id = 5;
			break;
		case "rainshowersandthunder":
			id = 6;
			break;
		case "sleetshowers":
			id = 7;
			break;
		case "snowshowers":
			id = 8;
			break;
		case "rain":
			id = 9;
			break;
		case "heavyrain":
			id = 10;
			break;
		case "heavyrainandthunder":
			id = 11;
			break;
		case "sleet":
			id = 12;
			break;
		case "snow":
			id = 13;
			break;
		case "snowandthunder":
			id = 14;
			break;
		case "fog":
			id = 15;
			break;
		case "sleetshowersandthunder":
			id = 20;
			break;
		case "snowshowersandthunder":
			id = 21;
			break;
		case "rainandthunder":
			id = 22;
			break;
		case "sleetandthunder":
			id = 23;
			break;
		case "lightrainshowersandthunder":
			id = 24;
			break;
		case "heavyrainshowersandthunder":
			id = 25;
			break;
		case "lightssleetshowersandthunder":
			id = 26;
			break;
		case "heavysleetshowersandthunder":
			id = 27;
			break;
		case "lightssnowshowersandthunder":
			id = 28;
			break;
		case "heavysnowshowersandthunder":
			id = 29;
			break;
		case "lightrainandthunder":
			id = 30;
			break;
		case "lightsleetandthunder":
			id = 31;
			break;
		case "heavysleetandthunder":
			id = 32;
			break;
		case "lightsnowandthunder":
			id = 33;
			break;
		case "heavysnowandthunder":
			id = 34;
			break;
		case "lightrainshowers":
			id = 40;
			break;
		case "heavyrainshowers":
			id = 41;
			break;
		case "lightsleetshowers":
			id = 42;
			break;
		case "heavysleetshowers":
			id = 43;
			break;
		case "lightsnowshowers":
			id = 44;
			break;
		case "heavysnowshowers":
			id = 45;
			break;
		case "lightrain":
			id = 46;
			break;
		case "lightsleet":
			id = 47;
			break;
		case "heavysleet":
			id = 48;
			break;
		case "lightsnow":
			id = 49;
			break;
		case "heavysnow":
			id = 50;
			break;
		}
		return id;
	}

	public static String codeToDescription(int code) {

		String desc;

		// Codes match those from symbolToCode; 16 to 19, 35 to 39, -1 and any other value fall to
		// "Unknown".
		switch (code) {
		case 1:
			desc = "Sun";
			break;
		case 2:
			desc = "Light Clouds";
			break;
		case 3:
			desc = "Partly Cloudy";
			break;
		case 4:
			desc = "Cloudy";
			break;
		case 5:
			desc = "Light Rain & Sunny";
			break;
		case 6:
			desc = "Light Rain, Thunder & Sun";
			break;
		case 7:
			desc = "Sleet Sun";
			break;
		case 8:
			desc = "Snow Sun";
			break;
		case 9:
			desc = "Light Rain";
			break;
		case 10:
			desc = "Rainy";
			break;
		case 11:
			desc = "Rain & Thunder";
			break;
		case 12:
			desc = "Sleet";
			break;
		case 13:
			desc = "Snow";
			break;
		case 14:
			desc = "Snow & Thunder";
			break;
		case 15:
			desc = "Fog";
			break;
		case 20:
			desc = "Sleet, Sun & Thunder";
			break;
		case 21:
			desc = "Snow, Sun & Thunder";
			break;
		case 22:
			desc = "Light, Rain & Thunder";
			break;
		case 23:
			desc = "Sleet Thunder";
			break;
		case 24:
			desc = "Drizzle. Thunder & Sun";
			break;
		case 25:
			desc = "Rain, Thunder & Sun";
			break;
		case 26:
			desc = "Light Sleet, Thunder & Sun";
			break;
		case 27:
			desc = "Heavy Sleet, Thunder & Sun";
			break;
		case 28:
			desc = "Light Snow, Thunder & Sun";
			break;
		case 29:
			desc = "Heavy Snow, Thunder & Sun";
			break;
		case 30:
			desc = "Drizzle & Thunder";
			break;
		case 31:
			desc = "Light Sleet & Thunder";
			break;
		case 32:
			desc = "Heavy Sleet & Thunder";
			break;
		case 33:
			desc = "Light Snow & Thunder";
			break;
		case 34:
			desc = "Heavy Snow & Thunder";
			break;
		case 40:
			desc = "Drizzle & Sun";
			break;
		case 41:
			desc = "Rain & Sun";
			break;
		case 42:
			desc = "Light Sleet & Sun";
			break;
		case 43:
			desc = "Heavy Sleet & Sun";
			break;
		case 44:
			desc = "Light Snow & Sun";
			break;
		case 45:
			desc = "Heavy Snow & Sun";
			break;
		case 46:
			desc = "Drizzle";
			break;
		case 47:
			desc = "Light Sleet";
			break;
		case 48:
			desc = "Heavy Sleet";
			break;
		case 49:
			desc = "Light Snow";
			break;
		case 50:
			desc = "Heavy Snow";
			break;
		default:
			desc = "Unknown";
			break;
		}

		return desc;
	}

	public final void parseJson(JSONObject obj) {		

		try {

			// A missing lastupdate gives 0.
			lastUpdate = JsonUtils.optLong(obj, "lastupdate", 0L);						

			current.loadFromJson(JsonUtils.optJSONObject(obj, "current", null));

			// A list is rebuilt only when its key exists; otherwise its previous content stays.
			if (obj.has("hourly")) {

				JSONArray fArr = obj.getJSONArray("hourly");
				hourly = new ArrayList();

				for (int j = 0; j < fArr.length(); j++) {
					WeatherData weatherData = new WeatherData();
					weatherData.loadFromJson(fArr.getJSONObject(j));
					hourly.add(weatherData);
				}
			}

			if (obj.has("daily")) {

				JSONArray fArr = obj.getJSONArray("daily");
				daily = new ArrayList();

				for (int j = 0; j < fArr.length(); j++) {
					WeatherData weatherData = new WeatherData();
					weatherData.loadFromJson(fArr.getJSONObject(j));
					daily.add(weatherData);
				}
			}

			int size1 = daily.size();
			int size2 = hourly.size();

		} catch (JSONException ex) {			
			// A malformed entry stops parsing there; fields and lists already set keep their new
			// values.
			ex.printStackTrace();
		}
	}

	public final WeatherData getFirstDaily() {

		// Returns null, not an exception, when there is no daily entry.
		if (daily != null && daily.size() > 0) {
			return (WeatherData) daily.get(0);
		}
		return null;
	}

	public final JSONObject toJson() {

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("lastupdate", lastUpdate);
			jsonObj.put("current", current.toJson()); 

			JSONArray tmpArr = new JSONArray();

			// Entries are written by index, so the array keeps the list order.
			for (int i = 0; i < hourly.size(); i++) {
				tmpArr.put(i, ((WeatherData) hourly.get(i)).toJson());
			}

			jsonObj.put("hourly", tmpArr);

			tmpArr = new JSONArray();

			for (int i = 0; i < daily.size(); i++) {
				tmpArr.put(i, ((WeatherData) daily.get(i)).toJson());
			}

			jsonObj.put("daily", tmpArr);

		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {			
			// Any other exception, such as from a null list, is printed and the partly filled
			// object is still returned.
			ex.printStackTrace();
		}
		return jsonObj;
	}
}
