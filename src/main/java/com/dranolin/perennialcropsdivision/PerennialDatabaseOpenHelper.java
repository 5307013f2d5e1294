/*
 * Keeps a local SQLite database, perennial.db, for ORMLite and can fill it from a bundled asset of
 * the same name. The constructor fixes the database directory in DB_PATH, which checkDataBase and
 * copyDataBase both use to build the file path. createDatabase is the entry point: it treats the
 * file as present when it opens read-only, and otherwise opens it once through the helper, which
 * creates the file and runs onCreate, then copies the asset bytes over it. onUpgrade rebuilds only
 * the RubberCategorys table.
 */
package com.dranolin.perennialcropsdivision;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dranolin.perennialcropsdivision.dbmodule.AboutPCDs;
import com.dranolin.perennialcropsdivision.dbmodule.ActivityItem2s;
import com.dranolin.perennialcropsdivision.dbmodule.ActivityItems;
import com.dranolin.perennialcropsdivision.dbmodule.Activitys;
import com.dranolin.perennialcropsdivision.dbmodule.Contacts;
import com.dranolin.perennialcropsdivision.dbmodule.CropPrices;
import com.dranolin.perennialcropsdivision.dbmodule.Factorys;
import com.dranolin.perennialcropsdivision.dbmodule.IndustryItems;
import com.dranolin.perennialcropsdivision.dbmodule.Industrys;
import com.dranolin.perennialcropsdivision.dbmodule.LocalMarketPrices;
import com.dranolin.perennialcropsdivision.dbmodule.MarketInfos;
import com.dranolin.perennialcropsdivision.dbmodule.NewsCategorys;
import com.dranolin.perennialcropsdivision.dbmodule.NewsItems;
import com.dranolin.perennialcropsdivision.dbmodule.QandAs;
import com.dranolin.perennialcropsdivision.dbmodule.RubberCategorys;
import com.dranolin.perennialcropsdivision.dbmodule.States;
import com.dranolin.perennialcropsdivision.dbmodule.Stations;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalCategorys;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem1s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem2s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem3s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem4s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalItem5s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalService1s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalService2s;
import com.dranolin.perennialcropsdivision.dbmodule.TechnicalService3s;
import com.dranolin.perennialcropsdivision.dbmodule.TraderCitys;
import com.dranolin.perennialcropsdivision.dbmodule.Traders;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class PerennialDatabaseOpenHelper extends OrmLiteSqliteOpenHelper {

    Context myContext;
    private static final String TAG = PerennialDatabaseOpenHelper.class.getSimpleName();

    public PerennialDatabaseOpenHelper(Context context) {
        // DB_NAME is static, so it is already set when this runs before any instance field.
        // Version 1 is what the platform stores; onUpgrade runs only once this number is raised
        // above it.
        super(context, DB_NAME, null, 1);
        myContext = context;
        // The directory the platform uses for this database name, with a trailing slash so DB_NAME
        // can be appended directly.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // All tables share one try block. If any createTable throws, the tables after it in this
        // list are not created, and the error is only logged.
        try {
            TableUtils.createTable(connectionSource, RubberCategorys.class);
            TableUtils.createTable(connectionSource, AboutPCDs.class);
            TableUtils.createTable(connectionSource, Industrys.class);
            TableUtils.createTable(connectionSource, IndustryItems.class);
            TableUtils.createTable(connectionSource, TechnicalService1s.class);
            TableUtils.createTable(connectionSource, TechnicalService2s.class);
            TableUtils.createTable(connectionSource, TechnicalService3s.class);
            TableUtils.createTable(connectionSource, TechnicalItem1s.class);
            TableUtils.createTable(connectionSource, TechnicalItem2s.class);
            TableUtils.createTable(connectionSource, TechnicalItem3s.class);
            TableUtils.createTable(connectionSource, TechnicalItem4s.class);
            TableUtils.createTable(connectionSource, TechnicalItem5s.class);
            TableUtils.createTable(connectionSource, Stations.class);
            TableUtils.createTable(connectionSource, States.class);
            TableUtils.createTable(connectionSource, MarketInfos.class);
            TableUtils.createTable(connectionSource, CropPrices.class);
            TableUtils.createTable(connectionSource, NewsCategorys.class);
            TableUtils.createTable(connectionSource, NewsItems.class);
            TableUtils.createTable(connectionSource, LocalMarketPrices.class);
            TableUtils.createTable(connectionSource, Contacts.class);
            TableUtils.createTable(connectionSource, Factorys.class);
            TableUtils.createTable(connectionSource, Activitys.class);
            TableUtils.createTable(connectionSource, ActivityItems.class);
            TableUtils.createTable(connectionSource, ActivityItem2s.class);
            TableUtils.createTable(connectionSource, TechnicalCategorys.class);
            TableUtils.createTable(connectionSource, QandAs.class);
            TableUtils.createTable(connectionSource, TraderCitys.class);
            TableUtils.createTable(connectionSource, Traders.class);
        } catch (SQLException ex) {
            Log.e(TAG, "Exception while creating table!", ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Only the RubberCategorys table is dropped here, and created again empty. The true
            // argument makes ORMLite ignore errors, such as the table not existing.
            TableUtils.dropTable(connectionSource, RubberCategorys.class, true);
            TableUtils.createTable(connectionSource, RubberCategorys.class);

        } catch (SQLException ex) {
            Log.e(TAG, "Exception while creating table!", ex);
        }
    }

    private String DB_PATH;

    /**
     * Used both as the database file name and as the asset name, so the bundled file must carry
     * the same name.
     */
    private static String DB_NAME = "perennial.db";

    /**
     * Must be called after the constructor, because DB_PATH is set there. When the file already
     * opens, nothing is copied, so an existing database is never replaced by the asset.
     */
    public void createDatabase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.e("Tag", "in if...");
            //do nothing - database already exist
        } else {
            Log.e("Tag", "in else...");
            // Opening the database first creates the databases directory and an empty file, so the
            // FileOutputStream below has a path to write to. It also runs onCreate, whose tables
            // the copy then overwrites. The handle is closed again, so that no open connection
            // keeps the old file's schema and pages once the copy replaces it.
            this.getReadableDatabase().close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // A copy failure surfaces as an Error, not as the declared IOException, so a
                // caller catching IOException does not catch it.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Tests for a usable database by opening it read-only. A missing or unopenable file raises
     * SQLiteException, which leaves checkDB null. Any handle that did open is closed before
     * returning.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            System.out.println("exception " + e.getMessage());
            //database does't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }

        // True only when openDatabase returned a handle.
        return checkDB == null ? false : true;
    }

    /**
     * Streams the asset into DB_PATH + DB_NAME in 1024-byte chunks. FileOutputStream truncates the
     * target, so the file created by getReadableDatabase is fully replaced rather than appended
     * to.
     */
    private void copyDataBase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile

        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Flushes before closing so the last partial chunk reaches the file before the database is
        // next opened.
        myOutput.flush();

        myOutput.close();
        myInput.close();
    }
}
