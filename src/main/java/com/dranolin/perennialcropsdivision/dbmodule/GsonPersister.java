package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.Gson;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

/**
 * Stores an ImageDb in one text column as its JSON, for fields marked
 * persisterClass = GsonPersister.class. ORMLite finds the instance through getSingleton.
 */
public class GsonPersister extends StringType {

    private static final GsonPersister singleton = new GsonPersister();
    private final Gson gson = new Gson();

    private GsonPersister() {
        super(SqlType.STRING, new Class<?>[] { ImageDb.class });
    }

    public static GsonPersister getSingleton() {
        return singleton;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        return gson.toJson(javaObject);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        return gson.fromJson((String) sqlArg, ImageDb.class);
    }
}
