/*
 * Reads and writes Member rows in the app's SQLite database through the static handle held by
 * LanrariaApp, turning each result row into a Member by fixed column position. The member-code
 * lookup skips rows whose IsDelete is '1', while gettMemberByIdIsNull returns only rows whose ID
 * is null. Every update method writes null into ID along with its other columns, so an updated row
 * then matches gettMemberByIdIsNull and no longer matches delete or deleteByMemberId. All updates
 * except the full update also stamp ModifiedTime with the current time. closeDb closes the shared
 * handle and sets it to null, and the next call of any method here reopens it.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Member;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Data access for the Member table through the shared LanrariaApp.db handle. Every method opens that
 * handle first if it is null, so callers need not open it. Queries read columns by position, so
 * each getString index must match the table's column order.
 */
public class MemberDao {
	Context context;

	/**
	 * 以账户名获取Member信息
	 * 
	 * @param MemberCode
	 * @return
	 */
	public Member getMemberInfo(String MemberCode) {
		Member member = null;
		// The IsDelete test keeps rows whose flag is anything but '1', including NULL; in SQL,
		// NULL != '1' is not true, so without the "is null" branch such rows would be dropped.
		String sql = "select * from Member where  memberCode=? "
				+ "and  (IsDelete !='1' or IsDelete is null) ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { MemberCode });
			if (cur != null) {
				// Each pass creates a new Member and replaces the previous one, so if several rows
				// share the code the last row read is returned; with no match, member stays null.
				while (cur.moveToNext()) {
					member = new Member();
					// Index 0 is ID and index 33 is Index5; select * returns the table's own
					// column order, which must agree with all 34 positions used here.
					member.setID(cur.getString(0));
					member.setMemberCode(cur.getString(1));
					member.setMemberName(cur.getString(2));
					member.setRealName(cur.getString(3));
					member.setSex(cur.getString(4));
					member.setBirthday(cur.getString(5));
					member.setMemberPwd(cur.getString(6));
					member.setEmail(cur.getString(7));
					member.setMobile(cur.getString(8));
					member.setPhone(cur.getString(9));
					member.setQQ(cur.getString(10));
					member.setCountry(cur.getString(11));
					member.setProvince(cur.getString(12));
					member.setCity(cur.getString(13));
					member.setArea(cur.getString(14));
					member.setAddress(cur.getString(15));
					member.setHeight(cur.getString(16));
					member.setWeight(cur.getString(17));
					member.setSportLev(cur.getString(18));
					member.setTagWeight(cur.getString(19));
					member.setMemberStatus(cur.getString(20));
					member.setBlogAddress(cur.getString(21));
					member.setRegTime(cur.getString(22));
					member.setMemberRemark(cur.getString(23));
					member.setCreator(cur.getString(24));
					member.setCreatedTime(cur.getString(25));
					member.setModifer(cur.getString(26));
					member.setModifiedTime(cur.getString(27));
					member.setIsDelete(cur.getString(28));
					member.setIndex1(cur.getString(29));
					member.setIndex2(cur.getString(30));
					member.setIndex3(cur.getString(31));
					member.setIndex4(cur.getString(32));
					member.setIndex5(cur.getString(33));
				}
			}
		} catch (Exception ex) {
			// A failed query is only logged, and the method still returns member, which may be
			// null or filled only up to the column that failed.
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				// Closing in finally releases the cursor on both the normal and the exception
				// path.
				cur.close();
			}
		}
		return member;
	}

	/**
	 * 根据memberCode异常情况，获取member的ID为空的memberList集合
	 * 
	 * @param memberCode
	 * @return
	 */
	public ArrayList<Member> gettMemberByIdIsNull(String memberCode) {
		// The list is returned even when nothing matches or the query fails, so callers get an
		// empty list, never null.
		ArrayList<Member> memberList = new ArrayList<Member>();
		// Every update method in this class sets ID to null, so this finds rows changed locally by
		// those methods; unlike getMemberInfo, it does not check IsDelete.
		String sql = "select * from  Member  where ID is null  and MemberCode=?";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { memberCode });
			if (cur != null) {
				while (cur.moveToNext()) {
					Member member = new Member();
					member.setID(cur.getString(0));
					member.setMemberCode(cur.getString(1));
					member.setMemberName(cur.getString(2));
					member.setRealName(cur.getString(3));
					member.setSex(cur.getString(4));
					member.setBirthday(cur.getString(5));
					member.setMemberPwd(cur.getString(6));
					member.setEmail(cur.getString(7));
					member.setMobile(cur.getString(8));
					member.setPhone(cur.getString(9));
					member.setQQ(cur.getString(10));
					member.setCountry(cur.getString(11));
					member.setProvince(cur.getString(12));
					member.setCity(cur.getString(13));
					member.setArea(cur.getString(14));
					member.setAddress(cur.getString(15));
					member.setHeight(cur.getString(16));
					member.setWeight(cur.getString(17));
					member.setSportLev(cur.getString(18));
					member.setTagWeight(cur.getString(19));
					member.setMemberStatus(cur.getString(20));
					member.setBlogAddress(cur.getString(21));
					member.setRegTime(cur.getString(22));
					member.setMemberRemark(cur.getString(23));
					member.setCreator(cur.getString(24));
					member.setCreatedTime(cur.getString(25));
					member.setModifer(cur.getString(26));
					member.setModifiedTime(cur.getString(27));
					member.setIsDelete(cur.getString(28));
					member.setIndex1(cur.getString(29));
					member.setIndex2(cur.getString(30));
					member.setIndex3(cur.getString(31));
					member.setIndex4(cur.getString(32));
					member.setIndex5(cur.getString(33));
					memberList.add(member);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return memberList;
	}

	/**
	 * 获取数据库记录的最后更新时间
	 * 
	 * @return
	 */
	public String getLastUpdateTime() {
		// The result stays empty when the table has no rows or the query fails; if every row has a
		// NULL ModifiedTime, getString returns null instead.
		String ModifiedTime = "";
		// Descending order with limit 1 yields the largest stored ModifiedTime under SQLite's
		// comparison rules; NULLs sort lowest, so they come last here.
		String sql = "select ModifiedTime from  Member " + " order by ModifiedTime  desc" + " " + " limit 1 ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null && cur.moveToNext()) {
				ModifiedTime = cur.getString(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return ModifiedTime;
	}


	/**
	 * 会员信息新增
	 * 
	 * @param member
	 */
	public void saveTransaction(Member member) {
		// The 34 placeholders bind in the order of this column list, so the getter array below
		// must follow that exact order.
		String sql = "INSERT INTO Member([ID],[memberCode],[memberName],[realName],"
				+ "[sex],[birthday],[memberPwd] ,[email] ,[mobile],[phone],[QQ],"
				+ "[country],[Province],[city],[area],[address],[height],[weight]," + "[sportLev] ,[tagWeight] ,"
				+ "[memberStatus],[blogAddress],[regTime],[memberRemark],[creator]," + "[createdTime],[modifer] ,"
				+ "[modifiedTime],[isDelete] ,[index1],[index2],[index3],[index4],[index5])"

				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Unlike the queries, this call catches nothing, so an SQLException from execSQL, for
		// example a constraint failure, reaches the caller.
		LanrariaApp.db.execSQL(sql, new Object[] { member.getID(), member.getMemberCode(), member.getMemberName(),
				member.getRealName(), member.getSex(), member.getBirthday(), member.getMemberPwd(), member.getEmail(),
				member.getMobile(), member.getPhone(), member.getQQ(), member.getCountry(), member.getProvince(),
				member.getCity(), member.getArea(), member.getAddress(), member.getHeight(), member.getWeight(),
				member.getSportLev(), member.getTagWeight(), member.getMemberStatus(), member.getBlogAddress(),
				member.getRegTime(), member.getMemberRemark(), member.getCreator(), member.getCreatedTime(),
				member.getModifer(), member.getModifiedTime(), member.getIsDelete(), member.getIndex1(), member.getIndex2(),
				member.getIndex3(), member.getIndex4(), member.getIndex5()
				});

	}

	/**
	 * 会员信息更新，ID被置为null
	 * 
	 * @param member
	 */
	public void update(Member member) {

		// MemberCode is only used to find the row and is not changed, and Index1 to Index5 are not
		// written. ModifiedTime takes the caller's value rather than the current time.
		String sql = "update member set ID=?,memberName=?,realName=?,"
				+ "sex=?,birthday=?,memberPwd=? ," + "email=? ,mobile=?,phone=?,QQ=?,country=?,"
				+ "Province=?,city=?,area=?,address=?,height=?,weight=?,"
				+ "sportLev=? , tagWeight=? , memberStatus=?, blogAddress=?,"
				+ " regTime=?, memberRemark=?, creator=?, createdTime=?,"
				+ " modifer=? ,modifiedTime=?, isDelete=? " 
				+ "where MemberCode =?";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// The first argument binds ID to null whatever member.getID() holds, and the last one
		// binds the where clause.
		LanrariaApp.db.execSQL(sql, new Object[] { null, member.getMemberName(), member.getRealName(),
				member.getSex(), member.getBirthday(), member.getMemberPwd(), member.getEmail(), member.getMobile(),
				member.getPhone(), member.getQQ(), member.getCountry(), member.getProvince(), member.getCity(),
				member.getArea(), member.getAddress(), member.getHeight(), member.getWeight(), member.getSportLev(),
				member.getTagWeight(), member.getMemberStatus(), member.getBlogAddress(), member.getRegTime(),
				member.getMemberRemark(), member.getCreator(), member.getCreatedTime(), member.getModifer(),
				member.getModifiedTime(), member.getIsDelete(),member.getMemberCode() });
	}

	/**
	 * 个人信息更新，ID被置为null
	 * 
	 * @param Height
	 * @param Weight
	 * @param Sex
	 * @param Birthday
	 * @param MemberCode
	 */
	public void updateBasicInfo(String Height, String Weight, String Sex, String Birthday,String MemberCode) {

		// Rows are matched on MemberCode alone, so a row flagged IsDelete='1' is updated too; if
		// no row matches, the statement changes nothing and raises no error.
		String sql = "update member set Id=?,Height=?,Weight=?," + "Sex=?,Birthday=?,ModifiedTime=? " + "where MemberCode =?";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Binding the current time to ModifiedTime lets getLastUpdateTime pick up this change, as
		// long as stored times compare in time order.
		LanrariaApp.db.execSQL(sql, new Object[] { null, Height, Weight,Sex, Birthday, TimeUtils.getCurrentTimeLong(),MemberCode});
	}

	/**
	 * Index2更新，ID被置为null
	 * 
	 * @param index2
	 * @param MemberCode
	 */
	public void updateIndex2(String index2, String MemberCode) {
		String sql = "update member set Id=?,Index2=?,ModifiedTime=? " + "where MemberCode =?";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Same scheme as updateBasicInfo, limited to one column: ID goes to null and ModifiedTime
		// to the current time.
		LanrariaApp.db.execSQL(sql, new Object[] { null, index2, TimeUtils.getCurrentTimeLong(),MemberCode });
	}

	/**
	 * Writes TagWeight for the member code, nulls ID and stamps ModifiedTime, like updateIndex2.
	 */
	public void updateTagWeight(String TagWeight, String MemberCode) {
		String sql = "update member set Id=?,TagWeight=?,ModifiedTime=? where MemberCode =?";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL(sql, new Object[] { null, TagWeight, TimeUtils.getCurrentTimeLong(),MemberCode });
	}

	/**
	 * Writes SportLev for the member code, nulls ID and stamps ModifiedTime, like updateIndex2.
	 */
	public void updateSportLev(String SportLev, String MemberCode) {
		String sql = "update member set Id=?,SportLev=?,ModifiedTime=? where MemberCode =?";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL(sql, new Object[] { null, SportLev, TimeUtils.getCurrentTimeLong(),MemberCode });
	}

	/**
	 * 删除
	 * 
	 * @param member
	 */
	public void delete(Member member) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Because id=NULL matches no row, a member whose ID an update has set to null is not
		// removed here; deleteByMemberCode reaches such rows.
		LanrariaApp.db.execSQL("delete from member where id=?", new Object[] { member.getID() });
	}

	/**
	 * 根据memberCode删除
	 * 
	 * @param memberCode
	 */
	public void deleteByMemberCode(String memberCode) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Removes every row with this code, whatever its IsDelete flag or ID.
		LanrariaApp.db.execSQL("delete from Member where memberCode=?", new Object[] { memberCode });
	}

	/**
	 * 根据Id删除
	 * 
	 * @param id
	 */
	public void deleteByMemberId(String id) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// A null id matches nothing, for the same reason as in delete.
		LanrariaApp.db.execSQL("delete from Member where id=?", new Object[] { id });
	}

	/**
	 * 关闭
	 */
	public void closeDb() {
		// Opening first when the handle is null means close always runs on a real handle.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// This is the handle shared by every DAO through LanrariaApp.db, so closing it affects them
		// all.
		LanrariaApp.db.close();
		// Resetting to null makes the next DAO call reopen the database through
		// LanrariaApp.openDatabase() instead of using the closed handle.
		LanrariaApp.db = null;
	}

}
