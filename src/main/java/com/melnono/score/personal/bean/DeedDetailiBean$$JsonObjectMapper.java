/*
 * Converts between JSON and DeedDetailiBean: parse walks one JSON object field by field and hands
 * the data field to the DataBean mapper, and serialize writes the bean back. The nested mapper is
 * looked up once and shared by both directions.
 */
package com.melnono.score.personal.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads and writes DeedDetailiBean for LoganSquare.
 */
public final class DeedDetailiBean$$JsonObjectMapper extends JsonMapper<DeedDetailiBean> {
  private static final JsonMapper<DeedDetailiBean.DataBean> COM_MELNONO_SCORE_PERSONAL_BEAN_DEEDDETAILIBEAN_DATABEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeedDetailiBean.DataBean.class);

  @Override
  public DeedDetailiBean parse(JsonParser jsonParser) throws IOException {
    DeedDetailiBean instance = new DeedDetailiBean();
    // A fresh parser has no current token yet, so it is advanced once to reach the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as JSON null, is skipped and yields null instead of a
    // bean.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown field whose value is an object or array, this skips the whole value; for
      // scalars and already parsed values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeedDetailiBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = COM_MELNONO_SCORE_PERSONAL_BEAN_DEEDDETAILIBEAN_DATABEAN__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(DeedDetailiBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      COM_MELNONO_SCORE_PERSONAL_BEAN_DEEDDETAILIBEAN_DATABEAN__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
