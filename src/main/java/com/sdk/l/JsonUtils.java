/*
 * Serializes an object's own declared fields, read by reflection, into a JSON object string, and
 * returns null if any exception occurs. Every field except serialVersionUID is read after
 * setAccessible. A field whose declared type is exactly ArrayList becomes a JSONArray. In that
 * array, KInfo elements are expanded field by field and all other elements are put as they are.
 */
package com.sdk.l;

import com.sdk.Unicorn.base.framework.bean.KInfo;
import com.sdk.f.DebugConfig;
import com.sdk.o.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * TAG and DEBUG are passed to LogUtils.log when serialization fails.
	 */
	public static final String TAG = "com.sdk.l.a";
	public static final boolean DEBUG = DebugConfig.DEBUG;

	/**
	 * 将对象的字段序列化为JSON字符串，ArrayList字段转为JSONArray，其中的KInfo元素按字段展开
	 *
	 * @param object 要序列化的对象
	 * @return JSON字符串，出错时为null
	 */
	public static String toJson(Object object)
	{
		String json = null;
		try
		{
			Field[] fields = object.getClass().getDeclaredFields();
			JSONObject obj = new JSONObject();
			for (int i = 0; i < fields.length; i++)
			{
				Field field = fields[i];
				field.setAccessible(true);
				String name = field.getName();
				if ("serialVersionUID".equals(name))
					continue;
				Object val = field.get(object);
				// Matches only fields declared as ArrayList itself; a field declared as List or as
				// an ArrayList subclass is put unchanged.
				if (field.getType().equals(ArrayList.class))
				{
					JSONArray array = new JSONArray();
					ArrayList list = (ArrayList) val;
					// A null list still yields an empty JSONArray under the field name, not a
					// missing key.
					if (list != null)
					{
						for (int j = 0; j < list.size(); j++)
						{
							Object item = list.get(j);
							// A null element throws here, so the whole call returns null.
							Class<?> itemClass = item.getClass();
							if (itemClass.equals(KInfo.class))
							{
								Field[] itemFields = itemClass.getDeclaredFields();
								JSONObject itemObj = new JSONObject();
								for (int k = 0; k < itemFields.length; k++)
								{
									Field itemField = itemFields[k];
									itemField.setAccessible(true);
									itemObj.put(itemField.getName(), itemField.get(item));
								}
								array.put(itemObj);
							}
							else
							{
								array.put(item);
							}
						}
					}
					val = array;
				}
				obj.put(name, val);
			}
			json = obj.toString();
		}
		catch (Exception e)
		{
			LogUtils.log(TAG, e.getMessage(), DEBUG);
		}
		return json;
	}

}
