/*
 * Checks JsonUtils.toJson under Robolectric. A bean's own instance fields become JSON members and
 * KInfo list items become objects with key and value. A null input, or a list holding null, gives
 * null, and each such failure adds one log entry.
 */
package com.sdk.l;

import com.sdk.Unicorn.base.framework.bean.KInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	/**
	 * Bean inherits this field; the two-member check below expects toJson to leave inherited
	 * fields out.
	 */
	static class Base
	{
		String inherited = "x";
	}

	static class Bean extends Base
	{
		/**
		 * Static, and also expected to be absent from the output.
		 */
		private static final long serialVersionUID = 1L;
		String name = "n";
		ArrayList<Object> items = new ArrayList<>();
	}

	@Test
	public void toJsonWritesOwnFieldsAndExpandsKInfoItems() throws Exception
	{
		KInfo info = new KInfo();
		info.key = "k";
		info.value = "v";
		Bean bean = new Bean();
		bean.items.add(info);
		bean.items.add("plain");

		JSONObject json = new JSONObject(JsonUtils.toJson(bean));

		// Exactly name and items: neither inherited nor serialVersionUID is written.
		assertEquals(2, json.length());
		assertEquals("n", json.getString("name"));
		JSONArray items = json.getJSONArray("items");
		assertEquals("k", items.getJSONObject(0).getString("key"));
		assertEquals("v", items.getJSONObject(0).getString("value"));
		// An item that is not a KInfo is written as it is, here a plain string.
		assertEquals("plain", items.getString(1));
	}

	@Test
	public void toJsonFailsWithNullAndLogs() throws Exception
	{
		Bean withNullItem = new Bean();
		withNullItem.items.add(null);

		assertNull(JsonUtils.toJson(null));
		// One null item is enough to make the whole conversion return null.
		assertNull(JsonUtils.toJson(withNullItem));
		// Two failed calls give exactly two entries under this tag.
		assertEquals(2, ShadowLog.getLogsForTag("com.sdk.l.a").size());
	}
}
