/*
 * Stores and loads User_Account rows by user code in the SQLite database shared through
 * LanrariaApp's static handle. saveTransaction first deletes any row with the same code and then
 * inserts, so saving replaces the row rather than adding a second one. getUserAccount ignores rows
 * whose Deleted flag is '1', while delete and deleteAll remove rows whatever that flag holds.
 * closeDb closes the shared handle and nulls it, so the next call reopens it.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.User_Account;
import com.cyribex.sys.LanrariaApp;

/**
 * Data access for the User_Account table through the shared LanrariaApp.db handle. Columns are read
 * and written by position.
 */
public class User_AccountDao {
	Context context;

	/**<pre>
	 *  访问数据库User_Account表取得用户信息
	 * </pre>
	 * @param UserCode
	 * @return
	 */
	public User_Account getUserAccount(String UserCode) {
		// An empty object is created up front, so the method never returns null. When no row
		// matches, every field stays unset, and callers must check the fields rather than null.
		User_Account user_Account = new User_Account();
		// A NULL Deleted counts as not deleted; without the "is null" branch, those rows would be
		// filtered out because NULL != '1' is not true.
		String sql = "select * from User_Account where UserCode=? "
				+ "and (Deleted !='1' or Deleted is null)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { UserCode });
			if (cur != null) {
				while (cur.moveToNext()) {
					// Positions 0 to 19 follow the table's column order. Since the same object is
					// reused, a later matching row overwrites the values of an earlier one.
					user_Account.setUserCode(cur.getString(0));
					user_Account.setUserName(cur.getString(1));
					user_Account.setUserRealName(cur.getString(2));
					user_Account.setUserType(cur.getString(3));
					user_Account.setUserLevel(cur.getString(4));
					user_Account.setUserFreeSlotCount(cur.getString(5));
					user_Account.setUserAddMemberCount(cur.getString(6));
					user_Account.setUserAddWorkEarn(cur.getString(7));
					user_Account.setUserBeans(cur.getString(8));
					user_Account.setUserVip(cur.getString(9));
					user_Account.setCreator(cur.getString(10));
					user_Account.setCreatedTime(cur.getString(11));
					user_Account.setModifier(cur.getString(12));
					user_Account.setModifiedTime(cur.getString(13));
					user_Account.setDeleted(cur.getString(14));
					user_Account.setIndex1(cur.getString(15));
					user_Account.setIndex2(cur.getString(16));
					user_Account.setIndex3(cur.getString(17));
					user_Account.setIndex4(cur.getString(18));
					user_Account.setIndex5(cur.getString(19));
				}
			}
		} catch (Exception ex) {
			// A failure is only logged, and the object is returned filled as far as reading got.
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return user_Account;
	}



	/**<pre>
	 * user-acount 信息保存
	 * </pre>
	 * 
	 * @param user_Account
	 */
	public void saveTransaction(User_Account user_Account) {
		// 本地数据库存在此member,则先删除再保存新的
		this.delete(user_Account);

		// The 20 placeholders bind in the order of this column list, so the getter array must keep
		// the same order.
		String sql = "INSERT INTO [User_Account]([userCode],[userName],[userRealName],[userType]," + "[userLevel]," +
					"[userFreeSlotCount]," + "[userAddMemberCount]," + "[userAddWorkEarn],[userBeans]," +
					"[userVip],[Creator],[CreatedTime],[Modifier],[ModifiedTime],[Deleted]," + "[Index1]," + "[Index2],"
				+ "[Index3]," + "[Index4]," + "[Index5])" + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}

		LanrariaApp.db.execSQL(sql, new Object[] { user_Account.getUserCode(), user_Account.getUserName(),
				user_Account.getUserRealName(),user_Account.getUserType(),user_Account.getUserLevel(),
				user_Account.getUserFreeSlotCount(),user_Account.getUserAddMemberCount(), user_Account.getUserAddWorkEarn(),
				user_Account.getUserBeans(), user_Account.getUserVip(), user_Account.getCreator(),
				user_Account.getCreatedTime(),user_Account.getModifier(), user_Account.getModifiedTime(),
				user_Account.getDeleted(), user_Account.getIndex1(), user_Account.getIndex2(),
				user_Account.getIndex3(), user_Account.getIndex4(), user_Account.getIndex5() });
	}



	/**
	 * 删除 User_Account
	 * 
	 * @param user_Account
	 */
	public void delete(User_Account user_Account) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Matching is on usercode alone, so flagged rows are removed too; a null code removes
		// nothing, since usercode=NULL is never true.
		LanrariaApp.db.execSQL("delete from User_Account where usercode=?", new Object[] { user_Account.getUserCode() });
	}

	/**
	 * deleteAll
	 */
	public void deleteAll() {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Clears every row regardless of the Deleted flag, with no parameters to bind.
		LanrariaApp.db.execSQL("delete from User_Account");
	}
	
	
	
	/**
	 * 关闭
	 */
	public void closeDb() {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Closes the handle shared with MemberDao and all other users of LanrariaApp.db.
		LanrariaApp.db.close();
		// As in MemberDao.closeDb, the null reset lets any later call reopen the handle.
		LanrariaApp.db = null;
	}

}
