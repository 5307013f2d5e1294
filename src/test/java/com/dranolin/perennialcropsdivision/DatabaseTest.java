/*
 * Checks the app's SQLite layer under Robolectric: the tables the app's open helper creates, the
 * copy of the bundled perennial.db asset into the database path, and a list of image URLs stored
 * in a row and read back. Each test takes the App instance from RuntimeEnvironment and reaches the
 * database through the App's helper or through a new PerennialDatabaseOpenHelper. Rows are written
 * and read with ORMLite DAOs from DaoManager. The copy test needs its steps in order: copy,
 * reopen, write a row, copy again, reopen. Only then does it show that a second createDatabase
 * keeps the data already stored.
 */
package com.dranolin.perennialcropsdivision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.DatabaseUtils;

import com.dranolin.perennialcropsdivision.dbmodule.AboutPCDs;
import com.dranolin.perennialcropsdivision.dbmodule.Contacts;
import com.dranolin.perennialcropsdivision.dbmodule.ImageDb;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The running application, cast to App so the tests can reach getDatabaseOpenHelper. The copy
     * test needs perennial.db to be absent when it starts.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void appHelperCreatesEveryTable() throws Exception {
        // Each name must appear in sqlite_master once. The check only runs one way: a table the
        // helper creates that is missing from this list is not reported.
        String[] tables = {"rubbercategorys", "aboutpcds", "industrys", "industryitems", "technicalservice1s",
                "technicalservice2s", "technicalservice3s", "technicalitem1s", "technicalitem2s", "technicalitem3s",
                "technicalitem4s", "technicalitem5s", "stations", "states", "marketinfos", "cropprices",
                "newscategorys", "newsitems", "localmarketprices", "contacts", "factorys", "activitys",
                "activityitems", "activityitem2s", "technicalcategorys", "qandas", "tradercitys", "traders"};
        // Opening the database is what makes the helper build its schema, so the counts below see
        // the tables of a fresh install.
        android.database.sqlite.SQLiteDatabase db = app.getDatabaseOpenHelper().getReadableDatabase();
        for (String table : tables) {
            // The name is bound as a parameter. The count is 1 when an entry of that name exists
            // and 0 when it does not.
            android.database.Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name = ?", new String[]{table});
            c.moveToFirst();
            // The table name is the assertion message, so a failure names the missing table.
            assertEquals(table, 1, c.getInt(0));
            // Each cursor is closed before the next query opens another.
            c.close();
        }
    }

    @Test
    public void createDatabaseCopiesTheAssetOnceAndNeverReplacesADatabase() throws Exception {
        // This must not exist yet, so that createDatabase takes the path that copies the asset.
        File file = app.getDatabasePath("perennial.db");
        assertFalse(file.exists());
        PerennialDatabaseOpenHelper first = new PerennialDatabaseOpenHelper(app);
        first.createDatabase();
        byte[] asset;
        try (InputStream in = app.getAssets().open("perennial.db")) {
            asset = in.readAllBytes();
        }
        // The bytes are compared before anything opens the file, because opening it changes it.
        assertArrayEquals(asset, Files.readAllBytes(file.toPath()));
        // The helper that copied opens the copy anew (opening adds android_metadata, which the asset
        // lacks) and keeps no connection it had open on the file before.
        assertEquals(1, DatabaseUtils.longForQuery(first.getReadableDatabase(),
                "SELECT count(*) FROM sqlite_master WHERE name = 'android_metadata'", null));
        // Closed so the next helper opens its own connection to the copied file.
        first.close();

        // A second helper writes a row that the asset does not hold, which marks the file as used.
        PerennialDatabaseOpenHelper helper = new PerennialDatabaseOpenHelper(app);
        Dao<Contacts, Integer> dao = DaoManager.createDao(helper.getConnectionSource(), Contacts.class);
        Contacts contact = new Contacts();
        contact.setName("Daw Mya");
        dao.create(contact);
        helper.close();

        // Run again while the file already exists, this copy must leave the file and its new row
        // in place.
        new PerennialDatabaseOpenHelper(app).createDatabase();
        helper = new PerennialDatabaseOpenHelper(app);
        // Reading back the written name shows the second createDatabase did not put the asset over
        // the used file.
        assertEquals("Daw Mya", DaoManager.createDao(helper.getConnectionSource(), Contacts.class).queryForAll().get(0).getName());
        helper.close();
    }

    @Test
    public void imagesComeBackAsStoredThroughGsonPersister() throws Exception {
        ConnectionSource source = app.getDatabaseOpenHelper().getConnectionSource();
        Dao<AboutPCDs, Integer> dao = DaoManager.createDao(source, AboutPCDs.class);
        AboutPCDs row = new AboutPCDs();
        ImageDb image = new ImageDb();
        // Two URLs in order. After the row is written and read back, the list must be equal in
        // content and order.
        image.setImage(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        row.setImage(image);
        dao.create(row);
        // queryForId reads the row from the table, so the comparison covers writing and parsing
        // the image column.
        assertEquals(image.getImage(), dao.queryForId(row.getId()).getImage().getImage());
    }
}
