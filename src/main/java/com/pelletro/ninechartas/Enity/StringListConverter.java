/*
 * greenDAO calls convertToDatabaseValue when it writes an entity and convertToEntityProperty when
 * it loads one. The two methods must stay inverse so that a saved list reads back with the same
 * elements in the same order.
 */
package com.pelletro.ninechartas.Enity;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 以 JSON 字符串的形式存储在数据库中，转换器在 String 和 List<String> 之间来回转换。
  */

public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, String.class);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }

}
