/*
 * Parses a response string or byte array with Gson. It keeps either the object or the array, plus
 * a tag saying which one was found. Callers check getType() before calling getJsonObject() or
 * getJsonArray(), because the other getter stays null. On a parse failure, a primitive or a JSON
 * null, both stay null and the tag is null.
 */
package com.sytario.android.utils;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtils {
	private JsonObject jsonObject;
	private JsonArray jsonArray;
	private String mStringResponse;
	private JSON_OBJ_OR_ARRY jsonElementType;

	public JSON_OBJ_OR_ARRY getType() {
		return jsonElementType;
	}

	public void setType(JSON_OBJ_OR_ARRY type) {

		this.jsonElementType = type;
	}

	public JsonArray getJsonArray() {

		return this.jsonArray;
	}

	public JsonObject getJsonObject() {
		return this.jsonObject;
	}

	/**
	 * Parse exceptions are caught and printed, so a bad string leaves an empty instance instead of
	 * throwing.
	 */
	public JsonUtils(String stringResponse) {
		mStringResponse = stringResponse;

		try {
			JsonParser parser = new JsonParser();
			JsonElement jsonElement = parser.parse(mStringResponse);
			System.out.println("!!!!! isJsonObject() "
					+ jsonElement.isJsonObject());
			System.out.println("!!!!! isJsonArr() " + jsonElement.isJsonArray());
			if (jsonElement.isJsonObject()) {
				jsonElementType = JSON_OBJ_OR_ARRY.Json_Obj_gson;
				jsonObject = jsonElement.getAsJsonObject();
			}

			if (jsonElement.isJsonArray()) {
				jsonElementType = JSON_OBJ_OR_ARRY.Json_Arr_gson;
				jsonArray = jsonElement.getAsJsonArray();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * An empty array skips parsing, so all fields stay null. Otherwise the bytes are decoded with
	 * the platform default charset.
	 */
	public JsonUtils(byte[] jsonByteStream) {
		if (jsonByteStream.length != 0) {

			try {

				mStringResponse = new String(jsonByteStream);
				Log.v("jsonByteStream", "!!!" + mStringResponse);
				try {

					JsonParser parser = new JsonParser();
					JsonElement jsonElement = parser.parse(mStringResponse);
					System.out.println("!!!!! isJsonObject() "
							+ jsonElement.isJsonObject());
					System.out.println("!!!!! isJsonArr() "
							+ jsonElement.isJsonArray());
					if (jsonElement.isJsonObject()) {
						jsonElementType = JSON_OBJ_OR_ARRY.Json_Obj_gson;
						jsonObject = jsonElement.getAsJsonObject();
					}

					if (jsonElement.isJsonArray()) {
						jsonElementType = JSON_OBJ_OR_ARRY.Json_Arr_gson;
						jsonArray = jsonElement.getAsJsonArray();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} catch (Exception e) {
				Log.e("JsonServiceResponse <INIT>", e.getMessage(), e);
			}

		}

	}

	public enum JSON_OBJ_OR_ARRY {
		/**
		 * Both constants carry code 1, so getObjectType returns 1 for either; compare the
		 * constants themselves to tell them apart.
		 */
		Json_Obj_gson(1), Json_Arr_gson(1);

		private final int msgCode;

		public int getObjectType() {
			return msgCode;
		}

		private JSON_OBJ_OR_ARRY(int msgCode) {
			this.msgCode = msgCode;
		}
	}
}
