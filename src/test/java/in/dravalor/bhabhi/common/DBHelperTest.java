/*
 * Checks both of DBHelper's stores, plain fields and permanent fields. Inserting a key twice keeps
 * the second value, a null value reads back as an empty string, and each store sees only its own
 * keys. Values outlive closing the helper, and deletes return how many rows they removed.
 */
package in.dravalor.bhabhi.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import in.dravalor.bhabhi.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DBHelperTest extends AppTest {

	@Test
	public void fieldsAreUpsertedReadDeletedAndSurviveANewHelper() {
		DBHelper db = db();
		db.insertField("Speed", "20");
		db.insertField("Speed", "30");
		db.insertField("Empty", null);
		db.insertPermanentField("Best", "1");
		db.insertPermanentField("Best", "2");
		assertEquals("30", db.getFieldValue("Speed"));
		assertEquals("", db.getFieldValue("Empty"));
		assertEquals("2", db.getPermanentFieldValue("Best"));
		// Best was only put into the permanent store.
		assertNull(db.getFieldValue("Best"));

		db.closeConnecion();
		// After closing, getInstance hands out a helper that still reads the saved values.
		db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("30", db.getFieldValue("Speed"));
		assertEquals("2", db.getPermanentFieldValue("Best"));

		db.updateField("Speed", "40");
		assertEquals("40", db.getFieldValue("Speed"));
		assertEquals(Integer.valueOf(1), db.deleteField("Speed"));
		// A second delete of the same key finds nothing and returns 0.
		assertEquals(Integer.valueOf(0), db.deleteField("Speed"));
		assertNull(db.getFieldValue("Speed"));
		assertEquals(Integer.valueOf(1), db.deletepermanentField("Best"));
		assertNull(db.getPermanentFieldValue("Best"));
	}

	@Test
	public void deleteAllEmptiesOnlyItsTable() {
		DBHelper db = db();
		db.insertField("A", "1");
		db.insertField("B", "2");
		db.insertPermanentField("P", "3");
		// deleteAllField removes the two plain fields and leaves the permanent P.
		assertEquals(Integer.valueOf(2), db.deleteAllField());
		assertNull(db.getFieldValue("A"));
		assertEquals("3", db.getPermanentFieldValue("P"));
		assertEquals(Integer.valueOf(1), db.deleteAllPermanentField());
		assertNull(db.getPermanentFieldValue("P"));
	}
}
