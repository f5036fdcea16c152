package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * Stand-in for LitePal's entry point (LitePal is not served): one SQLite database, litepal.db,
 * opened by initialize(context); order(...).find(type) reads a LitePalSupport table back.
 */
public class LitePal {

    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        // The database is always litepal.db here, opened at initialize; LitePal takes the name
        // from litepal.xml.
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static Query order(String orderBy) {
        return new Query(orderBy);
    }

    public static class Query {
        private final String orderBy;

        Query(String orderBy) {
            this.orderBy = orderBy;
        }

        public <T> List<T> find(Class<T> type) {
            return LitePalSupport.find(type, orderBy);
        }
    }
}
