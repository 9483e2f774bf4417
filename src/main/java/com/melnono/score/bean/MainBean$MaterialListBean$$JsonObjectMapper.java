package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one materialList entry; all ints default to 0 and all strings to null when their keys are
 * absent.
 */
public final class MainBean$MaterialListBean$$JsonObjectMapper extends JsonMapper<MainBean.MaterialListBean> {
  @Override
  public MainBean.MaterialListBean parse(JsonParser jsonParser) throws IOException {
    MainBean.MaterialListBean instance = new MainBean.MaterialListBean();
    if (jsonParser.n() == null) {
      jsonParser.g();
    }
    // A non-object value is skipped and null is returned, which puts a null entry into the
    // caller's list.
    if (jsonParser.n() != JsonToken.START_OBJECT) {
      jsonParser.l();
      return null;
    }
    while (jsonParser.g() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.q();
      jsonParser.g();
      parseField(instance, fieldName, jsonParser);
      // Skips any children left unread so the loop resumes at the next key.
      jsonParser.l();
    }
    return instance;
  }

  @Override
  public void parseField(MainBean.MaterialListBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("createUser".equals(fieldName)) {
      instance.setCreateUser(jsonParser.b((String) null));
    } else if ("createUserId".equals(fieldName)) {
      instance.setCreateUserId(jsonParser.Q());
    } else if ("imagePath".equals(fieldName)) {
      instance.setImagePath(jsonParser.b((String) null));
    } else if ("materialId".equals(fieldName)) {
      instance.setMaterialId(jsonParser.Q());
    } else if ("pageNumber".equals(fieldName)) {
      instance.setPageNumber(jsonParser.Q());
    } else if ("readCount".equals(fieldName)) {
      instance.setReadCount(jsonParser.Q());
    } else if ("time".equals(fieldName)) {
      instance.setTime(jsonParser.b((String) null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.b((String) null));
    }
  }

  @Override
  public void serialize(MainBean.MaterialListBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.p();
    }
    if (object.getCreateUser() != null) {
      jsonGenerator.a("createUser", object.getCreateUser());
    }
    // Primitive ints are always written, so a missing key reads back as 0 and is written out as 0.
    jsonGenerator.a("createUserId", object.getCreateUserId());
    if (object.getImagePath() != null) {
      jsonGenerator.a("imagePath", object.getImagePath());
    }
    jsonGenerator.a("materialId", object.getMaterialId());
    jsonGenerator.a("pageNumber", object.getPageNumber());
    jsonGenerator.a("readCount", object.getReadCount());
    if (object.getTime() != null) {
      jsonGenerator.a("time", object.getTime());
    }
    if (object.getTitle() != null) {
      jsonGenerator.a("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
  }
}
