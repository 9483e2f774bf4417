/*
 * A greenDAO converter that stores a List<String> as one comma-joined column and splits it back
 * into a list on load.
 */
package com.melnono.score.dbhepler;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * greendao字段转换，List与逗号分隔字符串互转
 */
public class StringConverter implements PropertyConverter<List<String>,String> {

	@Override
	public List<String> convertToEntityProperty(String databaseValue) {
		return splitToList(databaseValue);
	}

	@Override
	public String convertToDatabaseValue(List<String> entityProperty) {
		return joinToString(entityProperty);
	}

	public List<String> splitToList(String value) {
		// A null column stays null, and an empty string becomes an empty fixed-size list.
		return value == null ? null : value.isEmpty() ? Arrays.asList(new String[0]) : Arrays.asList(value.split(","));
	}


	public String joinToString(List<String> list) {
		if (list == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (String string : list) {
			builder.append(string);
			builder.append(",");
		}
		// Every element is followed by a comma, e.g. ["a","b"] gives "a,b,". split drops the
		// trailing empty piece, so it reads back as [a, b].
		return builder.toString();
	}

}
