/*
 * Tests the database layer on a copy of the shipped database. One test checks that the copy step
 * puts a file where the app opens it. The others check that a few DAOs read, edit and delete rows
 * as expected. Every test except the first starts from TestDb.fresh(), so rows from one test do
 * not reach the next.
 */
package com.cyribex;

import static org.junit.Assert.*;

import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.dao.MemberDao;
import com.cyribex.pojo.Member;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	@Test
	public void copyPutsTheDatabaseWhereTheAppOpensIt() {
		File db = new File(LanrariaApp.getDatabaseFilename());
		// No fresh copy has been made in this test, so the file must not exist until copy() runs.
		assertFalse(db.exists());
		LanrariaApp.db = null;
		MyStatic.getMyStatic().copy(RuntimeEnvironment.getApplication());
		assertTrue(db.length() > 0);
		LanrariaApp.db = LanrariaApp.openDatabase();
		// A wide Member table shows the shipped schema arrived, not just some non-empty file.
		assertTrue(LanrariaApp.db.rawQuery("select * from Member", null).getColumnCount() > 30);
	}

	@Test
	public void memberRoundTrip() {
		TestDb.fresh();
		MemberDao dao = new MemberDao();
		Member m = new Member();
		m.setID("7");
		m.setMemberCode("m1");
		m.setRealName("张三");
		m.setHeight("170");
		dao.saveTransaction(m);

		Member read = dao.getMemberInfo("m1");
		assertEquals("7", read.getID());
		assertEquals("张三", read.getRealName());
		assertEquals("170", read.getHeight());
		// A row saved with an ID is not among the rows whose ID is null.
		assertTrue(dao.gettMemberByIdIsNull("m1").isEmpty());

		// The first argument becomes the height (170 to 180); the same edit clears ID, which moves
		// the row into gettMemberByIdIsNull's result.
		dao.updateBasicInfo("180", "75", "1", "1990-01-01", "m1");
		read = dao.getMemberInfo("m1");
		assertEquals("180", read.getHeight());
		assertNull("an edit clears the ID so the row is uploaded", read.getID());
		assertEquals(1, dao.gettMemberByIdIsNull("m1").size());

		// Flagging the member deleted and updating hides it from getMemberInfo, while
		// deleteByMemberCode removes the row so no null-ID row is left either.
		m.setIsDelete("1");
		dao.update(m);
		assertNull("a row flagged deleted is not read", dao.getMemberInfo("m1"));
		dao.deleteByMemberCode("m1");
		assertTrue(dao.gettMemberByIdIsNull("m1").isEmpty());
	}

	@Test
	public void aSetIsRemovedFromItsOwnNoteOnly() {
		TestDb.fresh();
		// Both notes hold a set numbered 1 in group 1, so removing set 1 from n1 must leave n2's
		// set with its 12 reps.
		LanrariaApp.db.execSQL("insert into Log_WorkNoteDetail(NoteID,[group],[set],Reps) values(?,1,1,10),(?,1,1,12)",
				new Object[] { "n1", "n2" });
		Log_WorkNoteDetailDao dao = new Log_WorkNoteDetailDao();
		dao.updateLog_WorkNoteDetailByset("n1", "1");
		assertTrue(dao.GetLog_WorkNoteDetail("n1").isEmpty());
		assertEquals("12", dao.GetLog_WorkNoteDetail("n2").get(0).getReps());
	}

	@Test
	public void aSharedAlbumIsFoundByItsCoach() {
		TestDb.fresh();
		// Two coaches each have a type-1 album; each lookup must return its own coach's album, not
		// the first row.
		LanrariaApp.db.execSQL("insert into Coach_member(CoachCode) values(?),(?)", new Object[] { "c1", "c2" });
		LanrariaApp.db.execSQL("insert into Log_Album(ScoachCode,Type,AlbumName) values(?,'1',?),(?,'1',?)",
				new Object[] { "c1", "甲", "c2", "乙" });
		Log_AlbumDao dao = new Log_AlbumDao();
		assertEquals("甲", dao.getCoachById("c1", "1").getAlbumName());
		assertEquals("乙", dao.getCoachById("c2", "1").getAlbumName());
	}
}
