/*
 * Converts between JSON and the feedback detail's data part. parse reads the content, reply and
 * updateTime strings and the screenUrl string array, ignoring other keys, and serialize writes
 * back only the fields that are not null. Parsing uses the same object walk as the outer mapper,
 * calling parseField for each key with the parser already on its value.
 */
package com.melnono.score.personal.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes DeedDetailiBean.DataBean for LoganSquare.
 */
public final class DeedDetailiBean$DataBean$$JsonObjectMapper extends JsonMapper<DeedDetailiBean.DataBean> {
  @Override
  public DeedDetailiBean.DataBean parse(JsonParser jsonParser) throws IOException {
    DeedDetailiBean.DataBean instance = new DeedDetailiBean.DataBean();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeedDetailiBean.DataBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("content".equals(fieldName)) {
      // A JSON null yields null, and a number or boolean is taken as its text.
      instance.content = jsonParser.getValueAsString(null);
    } else if ("reply".equals(fieldName)) {
      instance.reply = jsonParser.getValueAsString(null);
    } else if ("screenUrl".equals(fieldName)) {
      // Any screenUrl value that is not an array, including null, leaves the field null rather
      // than an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element in the array is kept as a null entry in the list.
          String item = jsonParser.getValueAsString(null);
          list.add(item);
        }
        instance.screenUrl = list;
      } else {
        instance.screenUrl = null;
      }
    } else if ("updateTime".equals(fieldName)) {
      instance.updateTime = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(DeedDetailiBean.DataBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    if (object.reply != null) {
      jsonGenerator.writeStringField("reply", object.reply);
    }
    List<String> screenUrlList = object.screenUrl;
    // An empty list still writes an empty array, while a null list omits the key.
    if (screenUrlList != null) {
      jsonGenerator.writeFieldName("screenUrl");
      jsonGenerator.writeStartArray();
      for (String item : screenUrlList) {
        // Null entries are dropped, so an array parsed as [a, null, b] is written back as [a, b].
        if (item != null) {
          jsonGenerator.writeString(item);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.updateTime != null) {
      jsonGenerator.writeStringField("updateTime", object.updateTime);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
