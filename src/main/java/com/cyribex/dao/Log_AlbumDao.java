/*
 * Turns Log_Album rows, sometimes joined with Images, into Log_Album or Log_AlbumTemp objects by
 * reading columns by position. Columns 0–15 must therefore stay in table order, and the joined
 * queries append i.imageUrl as column 16. Every method goes through the static LanrariaApp.db.
 * Only getLog_AlbumByIdIsNull and getLog_AlbumByUUId reopen that handle when it is null. Anywhere
 * else a null handle raises NullPointerException, which a query catches and a write passes on. A
 * row counts as deleted only when Deleted is '1'; NULL or any other value counts as live.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Log_Album;
import com.cyribex.pojo.Log_AlbumTemp;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes the Log_Album table through the shared LanrariaApp.db handle. Query methods catch
 * every exception and return what they have, which is an empty list, "" or null. The write methods
 * let SQLException reach the caller.
 */
public class Log_AlbumDao {

	Context context;

	/**
	 * 查询所有的日志
	 */
	public ArrayList<Log_Album> getAllLog_Album() {
		ArrayList<Log_Album> log_ShareList = new ArrayList<Log_Album>();
		// The "is null" half is needed because in SQL NULL != '1' is not true, so without it rows
		// whose Deleted was never set would be dropped.
		String sql = "select * from Log_album where (deleted is null or deleted !='1')";

		Cursor cur = null;
		try {
			// If closeDb has run, db is null here; the NullPointerException is caught below and
			// the caller gets an empty list.
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				// The reads below assume select * returns ID, ScoachCode, IsShare, Type,
				// AlbumName, AlbumPwd, Creator, CreatedTime, Modifier, ModifiedTime, Deleted,
				// Index1–Index5 at positions 0–15, the order saveTransaction inserts them in.
				while (cur.moveToNext()) {
					Log_Album log_Album = new Log_Album();
					log_Album.setID(cur.getString(0));
					log_Album.setSCoachCode(cur.getString(1));
					log_Album.setIsShare(cur.getString(2));
					log_Album.setType(cur.getString(3));
					log_Album.setAlbumName(cur.getString(4));
					log_Album.setAlbumPwd(cur.getString(5));
					log_Album.setCreator(cur.getString(6));
					log_Album.setCreatedTime(cur.getString(7));
					log_Album.setModifier(cur.getString(8));
					log_Album.setModifiedTime(cur.getString(9));
					log_Album.setDeleted(cur.getString(10));
					log_Album.setIndex1(cur.getString(11));
					log_Album.setIndex2(cur.getString(12));
					log_Album.setIndex3(cur.getString(13));
					log_Album.setIndex4(cur.getString(14));
					log_Album.setIndex5(cur.getString(15));
					log_ShareList.add(log_Album);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_ShareList;
	}



	/**
	 * 查询日志（教练共享）
	 */
	public Log_Album getCoachById(String ScoachCode,String ShareType) {
		// Stays null when no row matches or the query fails.
		Log_Album  log_Album= null;
		// Only albums of the given coach, who must appear in coach_member and not be the official
		// account.
		String sql = "select * from Log_Album " +
				" where (Deleted !='1' or Deleted is null) and ScoachCode in (select coachcode " +
				" from  coach_member ) and ScoachCode!='official@trainer.example'" +
				"and Type=? and ScoachCode=?";
		Cursor cur = null;
		try {
			// String.valueOf on a null String argument gives the text "null", so a null coach code
			// or type binds as that literal and normally matches nothing.
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(ShareType), String.valueOf(ScoachCode) });
			if (cur != null) {
				// Each row replaces the previous object, so with several matches the last row read
				// is returned, and without ORDER BY which one is last is not fixed.
				while (cur.moveToNext()) {
					 log_Album= new Log_Album();
					log_Album.setID(cur.getString(0));
					log_Album.setSCoachCode(cur.getString(1));
					log_Album.setIsShare(cur.getString(2));
					log_Album.setType(cur.getString(3));
					log_Album.setAlbumName(cur.getString(4));
					log_Album.setAlbumPwd(cur.getString(5));
					log_Album.setCreator(cur.getString(6));
					log_Album.setCreatedTime(cur.getString(7));
					log_Album.setModifier(cur.getString(8));
					log_Album.setModifiedTime(cur.getString(9));
					log_Album.setDeleted(cur.getString(10));
					log_Album.setIndex1(cur.getString(11));
					log_Album.setIndex2(cur.getString(12));
					log_Album.setIndex3(cur.getString(13));
					log_Album.setIndex4(cur.getString(14));
					log_Album.setIndex5(cur.getString(15));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_Album;
	}

	/**
	 * The parameter is compared with the Creator column, not ScoachCode; the left join keeps
	 * albums that have no Images row, leaving imageUrl null.
	 */
	public Log_Album getAlbumByScoachCode(String ScoachCode,String ShareType){
		Log_Album  log_Album= null;
		String sql = "select  a.*, i.imageUrl " +
				" from Log_Album a left outer join Images i " +
				"on a.index1 = i.index3 where a.creator=? " +
				"and (deleted is null or deleted!='1')and Type=?";
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(ScoachCode), String.valueOf(ShareType) });
			if (cur != null) {
				// If several Images rows share the album's index1 as index3, the album comes back
				// once per image and only the last one survives this loop.
				while (cur.moveToNext()) {
					log_Album= new Log_Album();
					log_Album.setID(cur.getString(0));
					log_Album.setSCoachCode(cur.getString(1));
					log_Album.setIsShare(cur.getString(2));
					log_Album.setType(cur.getString(3));
					log_Album.setAlbumName(cur.getString(4));
					log_Album.setAlbumPwd(cur.getString(5));
					log_Album.setCreator(cur.getString(6));
					log_Album.setCreatedTime(cur.getString(7));
					log_Album.setModifier(cur.getString(8));
					log_Album.setModifiedTime(cur.getString(9));
					log_Album.setDeleted(cur.getString(10));
					log_Album.setIndex1(cur.getString(11));
					log_Album.setIndex2(cur.getString(12));
					log_Album.setIndex3(cur.getString(13));
					log_Album.setIndex4(cur.getString(14));
					log_Album.setIndex5(cur.getString(15));
					// Column 16 is i.imageUrl, appended after the sixteen a.* columns.
					log_Album.setImageUrl(cur.getString(16));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_Album;
	}
	/**
	 * 查询日志（推荐）
	 */
	public ArrayList<Log_Album> getRecLog_Album(String ShareType) {
		ArrayList<Log_Album> log_ShareList = new ArrayList<Log_Album>();
		// Only rows with index5 exactly '1' are returned; NULL or other values are left out.
		String sql = "select a.*, i.imageUrl " +
				"from Log_Album a left outer join Images i " +
				"on a.index1 = i.index3 " +
				"where a.Type = ? " +
				"and(Deleted != '1' or Deleted is null) " +
				"and a.index5='1'";

		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(ShareType) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_Album log_Album = new Log_Album();
					log_Album.setID(cur.getString(0));
					log_Album.setSCoachCode(cur.getString(1));
					log_Album.setIsShare(cur.getString(2));
					log_Album.setType(cur.getString(3));
					log_Album.setAlbumName(cur.getString(4));
					log_Album.setAlbumPwd(cur.getString(5));
					log_Album.setCreator(cur.getString(6));
					log_Album.setCreatedTime(cur.getString(7));
					log_Album.setModifier(cur.getString(8));
					log_Album.setModifiedTime(cur.getString(9));
					log_Album.setDeleted(cur.getString(10));
					log_Album.setIndex1(cur.getString(11));
					log_Album.setIndex2(cur.getString(12));
					log_Album.setIndex3(cur.getString(13));
					log_Album.setIndex4(cur.getString(14));
					log_Album.setIndex5(cur.getString(15));
					log_Album.setImageUrl(cur.getString(16));
					// Rows from the official account are moved to the front. Each is inserted at
					// 0, so with official rows A then B from the cursor, the list becomes B, A,
					// followed by the others.
					if("official@trainer.example".equals(cur.getString(1))){
						log_ShareList.add(0,log_Album);
					}else{
						log_ShareList.add(log_Album);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_ShareList;
	}


	/**
	 * 查询日志（教练共享）
	 */
	public ArrayList<Log_Album> getShareLog_Album(String tcoachcode,String ShareType) {
		ArrayList<Log_Album> log_ShareList = new ArrayList<Log_Album>();
		// Placeholders bind in order: Type first, then tcoachcode. The creator must appear as
		// scoachcode in a live Log_Share row for tcoachcode with isShareExercise '1'. The
		// a.index5!='1' test also rejects albums whose index5 is NULL, since NULL != '1' is not
		// true.
		String sql = "select  a.*, i.imageUrl " +
				" from Log_Album a left outer join Images i on a.index1 = " +
				"i.index3 where a.isshare='1' and a.Type = ? and " +
				"(deleted is null or deleted!='1') and a.creator in " +
				"(select scoachcode from Log_Share where tcoachcode =? " +
				"and (deleted is null or deleted!='1') and isShareExercise " +
						"='1' and a.index5!='1')";

		Cursor cur = null;
		try {
			// The argument order here must match the placeholder order in the SQL above.
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(ShareType), String.valueOf(tcoachcode) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_Album log_Album = new Log_Album();
					log_Album.setID(cur.getString(0));
					log_Album.setSCoachCode(cur.getString(1));
					log_Album.setIsShare(cur.getString(2));
					log_Album.setType(cur.getString(3));
					log_Album.setAlbumName(cur.getString(4));
					log_Album.setAlbumPwd(cur.getString(5));
					log_Album.setCreator(cur.getString(6));
					log_Album.setCreatedTime(cur.getString(7));
					log_Album.setModifier(cur.getString(8));
					log_Album.setModifiedTime(cur.getString(9));
					log_Album.setDeleted(cur.getString(10));
					log_Album.setIndex1(cur.getString(11));
					log_Album.setIndex2(cur.getString(12));
					log_Album.setIndex3(cur.getString(13));
					log_Album.setIndex4(cur.getString(14));
					log_Album.setIndex5(cur.getString(15));
					log_Album.setImageUrl(cur.getString(16));
					log_ShareList.add(log_Album);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_ShareList;
	}

	
	/**
	 * Rows without an ID are read here. There is no Deleted filter, so rows marked deleted are
	 * included as well.
	 */
	public ArrayList<Log_AlbumTemp> getLog_AlbumByIdIsNull() {
		ArrayList<Log_AlbumTemp> Log_AlbumList = new ArrayList<Log_AlbumTemp>();
		String sql ="select * from  Log_Album "
				+ "where ID  is  null ";
		
		// Reopens the shared handle if closeDb cleared it, so this lookup works after a close.
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_AlbumTemp  log_Album= new Log_AlbumTemp();
					log_Album.setID(cur.getString(0));
					log_Album.setSCoachCode(cur.getString(1));
					log_Album.setIsShare(cur.getString(2));
					log_Album.setType(cur.getString(3));
					log_Album.setAlbumName(cur.getString(4));
					log_Album.setAlbumPwd(cur.getString(5));
					log_Album.setCreator(cur.getString(6));
					log_Album.setCreatedTime(cur.getString(7));
					log_Album.setModifier(cur.getString(8));
					log_Album.setModifiedTime(cur.getString(9));
					log_Album.setDeleted(cur.getString(10));
					log_Album.setIndex1(cur.getString(11));
					log_Album.setIndex2(cur.getString(12));
					log_Album.setIndex3(cur.getString(13));
					log_Album.setIndex4(cur.getString(14));
					log_Album.setIndex5(cur.getString(15));
					Log_AlbumList.add(log_Album);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return Log_AlbumList;
	}
	
	/**
	 * Returns "" when the table is empty or the query fails. Deleted rows count too. Ordering
	 * follows SQLite's comparison of the stored values, so text timestamps sort right only if
	 * their format sorts lexically.
	 */
	public String getLastUpdateTime() {
		String updateTime="";

		String sql = "select ModifiedTime from  Log_Album   "
				+ " order by ModifiedTime desc limit 1 ";
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null&&cur.moveToNext()) {
				
				updateTime=cur.getString(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return updateTime;
	}

	/**
	 * There is no Deleted filter here, so a soft-deleted album is still found. With several rows
	 * sharing index3, the last one read is returned.
	 */
	public Log_Album getLog_AlbumByUUId(String index3) {
		Log_Album  log_Album= null;
		String sql ="select * from  Log_Album "
				+ "where index3=? " ;
		
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(index3) });
			if (cur != null) {
				while (cur.moveToNext()) {
					log_Album = new Log_Album();
					log_Album.setID(cur.getString(0));
					log_Album.setSCoachCode(cur.getString(1));
					log_Album.setIsShare(cur.getString(2));
					log_Album.setType(cur.getString(3));
					log_Album.setAlbumName(cur.getString(4));
					log_Album.setAlbumPwd(cur.getString(5));
					log_Album.setCreator(cur.getString(6));
					log_Album.setCreatedTime(cur.getString(7));
					log_Album.setModifier(cur.getString(8));
					log_Album.setModifiedTime(cur.getString(9));
					log_Album.setDeleted(cur.getString(10));
					log_Album.setIndex1(cur.getString(11));
					log_Album.setIndex2(cur.getString(12));
					log_Album.setIndex3(cur.getString(13));
					log_Album.setIndex4(cur.getString(14));
					log_Album.setIndex5(cur.getString(15));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_Album;
	}
	
	/**
	 * Each live row adds one entry, so a coach with three albums appears three times, and a NULL
	 * code is added as null.
	 */
	public ArrayList<String> getSCoachCodeList() {
		ArrayList<String> coachCodeList = new ArrayList<String>();
		String sql="select sCoachCode from  Log_Album where (Deleted !='1' or Deleted is null)   ";
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					String sCoachCode=cur.getString(0);
					coachCodeList.add(sCoachCode);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return coachCodeList;
	}


	/**
	 * 获取某个用户最后一条日志的更新时间
	 * @param sCoachCode
	 */
	public String getLastUpdateTime(String sCoachCode) {
		// Unlike the no-argument overload, this one skips rows with Deleted '1'.
		String updateTime="";

		String sql = "select ModifiedTime from  Log_Album where sCoachCode =? "
				+ "and(Deleted != '1' or Deleted is null) order by ModifiedTime desc limit 1 ";
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(sCoachCode) });
			if (cur != null&&cur.moveToNext()) {
				updateTime=cur.getString(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return updateTime;
	}

	/**
	 * 插入单条log Album记录
	 * 
	 * @param log_Album
	 */
	public void saveTransaction(Log_Album log_Album)  {
		
		// Values bind by position, so the getters in the array must follow this column list
		// exactly; a null getter result stores NULL.
		String sql="INSERT INTO [Log_Album]([ID],[ScoachCode],[IsShare],[Type],"
				+ "[AlbumName],[AlbumPwd],[Creator],[CreatedTime],[Modifier],[ModifiedTime],[Deleted],"
				+ "[Index1],[Index2] ,[Index3],[Index4],[Index5]) "
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		// There is no catch here: a constraint failure or a closed handle reaches the caller.
		LanrariaApp.db.execSQL(sql, new Object[] { log_Album.getID(),log_Album.getSCoachCode(),
				log_Album.getIsShare(), log_Album.getType(), log_Album.getAlbumName(),log_Album.getAlbumPwd(),
				log_Album.getCreator(),log_Album.getCreatedTime() ,log_Album.getModifier(),
				log_Album.getModifiedTime(), log_Album.getDeleted(),log_Album.getIndex1(), 
				log_Album.getIndex2(), log_Album.getIndex3(),  log_Album.getIndex4() ,log_Album.getIndex5()});
	}

	/**
	 * 删除数据
	 * 
	 * @param index3
	 */
	public void deleteByCoachCode(String index3) {
		// Removes the rows physically, matching on index3 rather than a coach code, instead of
		// setting Deleted to '1'.
		LanrariaApp.db.execSQL("delete from Log_Album where index3 =?", new Object[] { index3 });
	}
	
	/**
	 * 删除数据
	 * 
	 * @param log_Album
	 */
	public void delete(Log_Album log_Album) {
		// By ID, or the local copy not yet uploaded (no ID, same index3).
		LanrariaApp.db.execSQL("delete from Log_Album where id=? or (id is null and index3=?)",
				new Object[] { log_Album.getID(), log_Album.getIndex3() });
	}
	/**
	 * 删除所有数据
	 */
	public void deleteAll() {
		// Physical delete of every row, including rows without an ID; Deleted-based filtering
		// cannot bring them back.
		LanrariaApp.db.execSQL("delete from Log_Album");
	}
	/**
	 * 关闭数据库
	 */
	public void closeDb(){
		// Closes the shared LanrariaApp.db handle and clears the field, so the null checks that
		// reopen it fire.
		LanrariaApp.db.close();
		// After this, the query methods that do not reopen the handle return an empty list, "" or
		// null, and the write methods throw NullPointerException.
		LanrariaApp.db = null;
	}
}
