/*
 * Reads and writes the local SQLite table Coach_MemberInfo through the connection held in
 * LanrariaApp.db. Every method opens that shared connection on first use, and closeDb closes it
 * and sets it back to null so the next call reopens it. The list and single-row reads copy cursor
 * columns by position into Coach_MemberInfo objects, using the same 35-column order that
 * saveTransaction inserts. update() sets ID to null on the row it matches by Index3. That pulls
 * the row into getCoach_MemberInfoByIdIsNull and keeps it out of getLastUpdateTime, which only
 * looks at rows whose ID is set.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * 教练档案 增删改查
 */
public class Coach_MemberInfoDao {

	Context context;
	/**
	 * 得到所有数据
	 * 
	 * @return
	 */
	public ArrayList<Coach_MemberInfo> getAllCoach_MemberInfo() {
		// Rows are added as the cursor is walked, so if an exception stops the loop the caller
		// gets the rows read up to that point, not an error.
		ArrayList<Coach_MemberInfo> assistRecordList = new ArrayList<Coach_MemberInfo>();
		StringBuffer sb = new StringBuffer();
		sb.append("select * from Coach_MemberInfo  ");
		// Both clauses are needed because in SQL a NULL IsDelete makes "!= '1'" evaluate to NULL,
		// not true, so rows never flagged would be dropped without "is null".
		sb.append(" where (IsDelete !='1' or IsDelete is null)");
		// 查询的sql命令
		String sql = sb.toString();

		// LanrariaApp.db is shared. It is opened lazily here when no connection has been set yet.
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		// 查询的结果
		Cursor cur = null;
		// Exceptions in the query or copy are printed and swallowed, and finally closes the cursor
		// on both paths so it is released even when reading fails.
		try {
			// 通过sql查询数据库
			cur = LanrariaApp.db.rawQuery(sql, null);
			// 对查询结果进行筛选
			if (cur != null) {
				while (cur.moveToNext()) {
					// 创建一个个人档案指导记录的实体对象
					Coach_MemberInfo coach = new Coach_MemberInfo();
					// Indexes 0 to 34 rely on "select *" returning columns in the same order as
					// the column list in saveTransaction; a change to the table's column order
					// would shift every field below.
					coach.setID(cur.getString(0));
					coach.setCoachCode(cur.getString(1));
					coach.setMemberCode(cur.getString(2));
					coach.setMemberName(cur.getString(3));
					coach.setRealName(cur.getString(4));
					coach.setSex(cur.getString(5));
					coach.setBirthday(cur.getString(6));
					coach.setMemberPwd(cur.getString(7));
					coach.setEmail(cur.getString(8));
					coach.setMobile(cur.getString(9));
					coach.setPhone(cur.getString(10));
					coach.setQQ(cur.getString(11));
					coach.setCountry(cur.getString(12));
					coach.setProvince(cur.getString(13));
					coach.setCity(cur.getString(14));
					coach.setArea(cur.getString(15));
					coach.setAddress(cur.getString(16));
					coach.setHeight(cur.getString(17));
					coach.setWeight(cur.getString(18));
					coach.setSportLev(cur.getString(19));
					coach.setTagWeight(cur.getString(20));
					coach.setMemberStatus(cur.getString(21));
					coach.setBlogAddress(cur.getString(22));
					coach.setRegTime(cur.getString(23));
					coach.setMemberRemark(cur.getString(24));
					coach.setCreator(cur.getString(25));
					coach.setCreatedTime(cur.getString(26));
					coach.setModifer(cur.getString(27));
					coach.setModifiedTime(cur.getString(28));
					coach.setIsDelete(cur.getString(29));
					coach.setIndex1(cur.getString(30));
					coach.setIndex2(cur.getString(31));
					coach.setIndex3(cur.getString(32));
					coach.setIndex4(cur.getString(33));
					coach.setIndex5(cur.getString(34));
					
					assistRecordList.add(coach);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return assistRecordList;
	}
	
	/**
	 * 获取教练-多会员信息
	 * 
	 * @return
	 */
	public Coach_MemberInfo getMemberInfoById(String CoachCode,String MemberCode) {
		// Stays null when no row matches, so callers must check for null before using the result.
		Coach_MemberInfo coach = null;
		StringBuffer sb = new StringBuffer();
		sb.append("select * from Coach_MemberInfo ");
		sb.append(" where CoachCode=?");
		sb.append(" and MemberCode=?");
		sb.append(" and (IsDelete !='1' or IsDelete is null)");
		// 查询的sql命令
		String sql = sb.toString();

		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		// 查询的结果
		Cursor cur = null;
		try {
			// 通过sql查询数据库
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(CoachCode), String.valueOf(MemberCode) });

			// 对查询结果进行筛选
			if (cur != null) {
				// Each matching row replaces the previous object, so with several matches the
				// method returns the last one the cursor yields.
				while (cur.moveToNext()) {
					// 创建一个个人档案指导记录的实体对象
					coach = new Coach_MemberInfo();
					coach.setID(cur.getString(0));
					coach.setCoachCode(cur.getString(1));
					coach.setMemberCode(cur.getString(2));
					coach.setMemberName(cur.getString(3));
					coach.setRealName(cur.getString(4));
					coach.setSex(cur.getString(5));
					coach.setBirthday(cur.getString(6));
					coach.setMemberPwd(cur.getString(7));
					coach.setEmail(cur.getString(8));
					coach.setMobile(cur.getString(9));
					coach.setPhone(cur.getString(10));
					coach.setQQ(cur.getString(11));
					coach.setCountry(cur.getString(12));
					coach.setProvince(cur.getString(13));
					coach.setCity(cur.getString(14));
					coach.setArea(cur.getString(15));
					coach.setAddress(cur.getString(16));
					coach.setHeight(cur.getString(17));
					coach.setWeight(cur.getString(18));
					coach.setSportLev(cur.getString(19));
					coach.setTagWeight(cur.getString(20));
					coach.setMemberStatus(cur.getString(21));
					coach.setBlogAddress(cur.getString(22));
					coach.setRegTime(cur.getString(23));
					coach.setMemberRemark(cur.getString(24));
					coach.setCreator(cur.getString(25));
					coach.setCreatedTime(cur.getString(26));
					coach.setModifer(cur.getString(27));
					coach.setModifiedTime(cur.getString(28));
					coach.setIsDelete(cur.getString(29));
					coach.setIndex1(cur.getString(30));
					coach.setIndex2(cur.getString(31));
					coach.setIndex3(cur.getString(32));
					coach.setIndex4(cur.getString(33));
					coach.setIndex5(cur.getString(34));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return coach;
	}
	
	
	/**
	 * 获取id为空的数据
	 * 
	 * @return
	 */
	public ArrayList<Coach_MemberInfo> getCoach_MemberInfoByIdIsNull() {
		ArrayList<Coach_MemberInfo> assistRecordList = new ArrayList<Coach_MemberInfo>();
		StringBuffer sb = new StringBuffer();
		sb.append("select * from  Coach_MemberInfo ");
		// Selects rows whose ID was cleared by update(); these rows are not filtered by IsDelete.
		sb.append(" where ID is null ");
		// 查询的sql命令
		String sql = sb.toString();
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// 查询的结果
		Cursor cur = null;
		try {
			// 通过sql查询数据库
			cur = LanrariaApp.db.rawQuery(sql, null);
			// 对查询结果进行筛选
			if (cur != null) {
				while (cur.moveToNext()) {
					// 创建一个个人档案指导记录的实体对象
					Coach_MemberInfo coach = new Coach_MemberInfo();
					// Index5 is read first because it decides where seven supplementary fields
					// come from: with Index5 equal to "1", birthday, height, weight, mobile,
					// tagWeight, sportLev and memberRemark are copied from columns 6, 17, 18, 9,
					// 20, 19 and 24; with any other value they are set to empty strings.
					coach.setIndex5(cur.getString(34));
					//即存在于APP本地化创建信息界面所需的补充信息纪录有别于平台SaaS创建信息界面,新增信息补充无必填选项。
					if (!coach.getIndex5().equals("1")) {
						coach.setBirthday("");
						coach.setHeight("");
						coach.setWeight("");
						coach.setMobile("");
						coach.setTagWeight("");
						coach.setSportLev("");
						coach.setMemberRemark("");
					}else{
						coach.setBirthday(cur.getString(6));
						coach.setHeight(cur.getString(17));
						coach.setWeight(cur.getString(18));
						coach.setMobile(cur.getString(9));
						coach.setTagWeight(cur.getString(20));
						coach.setSportLev(cur.getString(19));
						coach.setMemberRemark(cur.getString(24));
					}
					// The remaining fields are copied in the same way for both Index5 cases; the
					// seven fields handled above are not set again.
					coach.setID(cur.getString(0));
					coach.setCoachCode(cur.getString(1));
					coach.setMemberCode(cur.getString(2));
					coach.setMemberName(cur.getString(3));
					coach.setRealName(cur.getString(4));
					coach.setSex(cur.getString(5));
					coach.setMemberPwd(cur.getString(7));
					coach.setEmail(cur.getString(8));
					coach.setPhone(cur.getString(10));
					coach.setQQ(cur.getString(11));
					coach.setCountry(cur.getString(12));
					coach.setProvince(cur.getString(13));
					coach.setCity(cur.getString(14));
					coach.setArea(cur.getString(15));
					coach.setAddress(cur.getString(16));
					coach.setMemberStatus(cur.getString(21));
					coach.setBlogAddress(cur.getString(22));
					coach.setRegTime(cur.getString(23));
					coach.setCreator(cur.getString(25));
					coach.setCreatedTime(cur.getString(26));
					coach.setModifer(cur.getString(27));
					coach.setModifiedTime(cur.getString(28));
					coach.setIsDelete(cur.getString(29));
					coach.setIndex1(cur.getString(30));
					coach.setIndex2(cur.getString(31));
					coach.setIndex3(cur.getString(32));
					coach.setIndex4(cur.getString(33));
					assistRecordList.add(coach);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return assistRecordList;
	}
	
	
	/**
	 * 根据会员编号查询姓名
	 * 
	 * @return
	 */
	public String getMeberName(String MemberCode) {
		// Returns the empty string when no row has this MemberCode.
		String name="";
		StringBuffer sb = new StringBuffer();
		sb.append("select RealName from  Coach_MemberInfo ");
		// No IsDelete condition here, so rows flagged as deleted can still supply a name.
		sb.append("where MemberCode=? ");
		// 查询的sql命令
		String sql = sb.toString();

		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		// 查询的结果
		Cursor cur = null;
		try {
			// 通过sql查询数据库
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(MemberCode) });

			// 取第一条记录的姓名
			if (cur != null) {
				// Only the first row is read; if several rows share the MemberCode, which name is
				// returned depends on the row order SQLite produces.
				if (cur.moveToNext()) {
					// getString returns null for a NULL RealName, so the result can be null as
					// well as empty.
					name = cur.getString(0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return name;
	}
	
	/**
	 * 根据教练编号查询绑定的会员
	 * 
	 * @return
	 */
	public ArrayList<Coach_MemberInfo> getCoachMemberInfoByCoachCode(String CoachCode) {
		ArrayList<Coach_MemberInfo> assistRecordList = new ArrayList<Coach_MemberInfo>();
		StringBuffer sb=new StringBuffer();
		// Unlike getAllCoach_MemberInfo, this query does not exclude rows with IsDelete set to
		// '1'.
		sb.append("select * from Coach_MemberInfo where coachCode = ? ");
		// 查询的sql命令
		String sql = sb.toString();

		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		// 查询的结果
		Cursor cur = null;
		try {
			// 通过sql查询数据库
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(CoachCode) });
			// 对查询结果进行筛选
			if (cur != null) {
				while (cur.moveToNext()) {
					// 创建一个个人档案指导记录的实体对象
					Coach_MemberInfo coach = new Coach_MemberInfo();
					coach.setID(cur.getString(0));
					coach.setCoachCode(cur.getString(1));
					coach.setMemberCode(cur.getString(2));
					coach.setMemberName(cur.getString(3));
					coach.setRealName(cur.getString(4));
					coach.setSex(cur.getString(5));
					coach.setBirthday(cur.getString(6));
					coach.setMemberPwd(cur.getString(7));
					coach.setEmail(cur.getString(8));
					coach.setMobile(cur.getString(9));
					coach.setPhone(cur.getString(10));
					coach.setQQ(cur.getString(11));
					coach.setCountry(cur.getString(12));
					coach.setProvince(cur.getString(13));
					coach.setCity(cur.getString(14));
					coach.setArea(cur.getString(15));
					coach.setAddress(cur.getString(16));
					coach.setHeight(cur.getString(17));
					coach.setWeight(cur.getString(18));
					coach.setSportLev(cur.getString(19));
					coach.setTagWeight(cur.getString(20));
					coach.setMemberStatus(cur.getString(21));
					coach.setBlogAddress(cur.getString(22));
					// memberRemark (24) is set before regTime (23); the order of the setters does
					// not matter because each one reads its own fixed column index.
					coach.setMemberRemark(cur.getString(24));
					coach.setRegTime(cur.getString(23));
					coach.setCreator(cur.getString(25));
					coach.setCreatedTime(cur.getString(26));
					coach.setModifer(cur.getString(27));
					coach.setModifiedTime(cur.getString(28));
					coach.setIsDelete(cur.getString(29));
					coach.setIndex1(cur.getString(30));
					coach.setIndex2(cur.getString(31));
					coach.setIndex3(cur.getString(32));
					coach.setIndex4(cur.getString(33));
					coach.setIndex5(cur.getString(34));
					assistRecordList.add(coach);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return assistRecordList;
	}
	//按修改时间降序取最近一次的修改时间
	public String getLastUpdateTime() {
		// Stays empty when the table has no row with a non-empty ID; it can also become null when
		// the newest row's ModifiedTime is NULL.
		String updateTime = "";
		StringBuffer sb = new StringBuffer();
		sb.append("select ModifiedTime from ");
		// Rows with a null or empty ID, such as those cleared by update(), are skipped. The
		// ordering compares ModifiedTime values as stored, so for text timestamps it only matches
		// chronological order when they share one sortable format.
		sb.append(" Coach_MemberInfo where (ID != '' and ID is not null) order by ModifiedTime desc limit 1 ");
		// 查询的sql命令
		String sql = sb.toString();
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		// 查询的结果
		Cursor cur = null;
		try {
			// 通过sql查询数据库
			cur = LanrariaApp.db.rawQuery(sql, null);

			// 对查询结果进行筛选
			if (cur != null) {
				if (cur.moveToNext()) {
					updateTime = cur.getString(0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return updateTime;
	}
	/**
	 * 会员同步从平台下载离线化保存到APP本地数据表
	 * 
	 * @param coach_MemberInfo
	 */
	public void saveTransaction(Coach_MemberInfo coach_MemberInfo) {
		// Writes all 35 columns, and the value array below must stay in the same order as this
		// column list and the read methods' indexes: for example, ID at position 0 and index5 at
		// position 34.
		String sql = "INSERT INTO [Coach_MemberInfo]([ID],[coachCode]"
				+ ",[memberCode],[memberName],[realName] "
				+ ",[sex],[birthday],[memberPwd],[email]"
				+ ",[mobile],[phone],[QQ],[country]"
				+ ",[Province],[city],[area],[address]"
				+ ",[height],[weight],[sportLev],[tagWeight]"
				+ ",[memberStatus],[blogAddress],[regTime],[memberRemark]"
				+ ",[creator] ,[createdTime],[modifer],[modifiedTime]"
				+ ",[isDelete],[index1],[index2],[index3]"
				+ ",[index4],[index5]) "
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// 如果数据库没有链接，就先打开数据库
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// Unlike the read methods, execSQL errors are not caught here and reach the caller.
		LanrariaApp.db.execSQL(
				sql,
				new Object[] {
						coach_MemberInfo.getID(),//ID
						coach_MemberInfo.getCoachCode(),//coachCode
						coach_MemberInfo.getMemberCode(), //memberCode
						coach_MemberInfo.getMemberName(),//memberName
						coach_MemberInfo.getRealName(),//realName
						coach_MemberInfo.getSex(),//sex
						coach_MemberInfo.getBirthday(),//birthday
						coach_MemberInfo.getMemberPwd(),//memberPwd
						coach_MemberInfo.getEmail(),//email
						coach_MemberInfo.getMobile(), //mobile
						coach_MemberInfo.getPhone(),//phone
						coach_MemberInfo.getQQ(),//QQ
						coach_MemberInfo.getCountry(),//country
						coach_MemberInfo.getProvince(), //Province
						coach_MemberInfo.getCity(), //city
						coach_MemberInfo.getArea(),//area
						coach_MemberInfo.getAddress(),//address
						coach_MemberInfo.getHeight(),//height
						coach_MemberInfo.getWeight(),//weight
						coach_MemberInfo.getSportLev(),//sportLev
						coach_MemberInfo.getTagWeight(),//tagWeight
						coach_MemberInfo.getMemberStatus(),//memberStatus
						coach_MemberInfo.getBlogAddress(),//blogAddress
						coach_MemberInfo.getRegTime(),//regTime
						coach_MemberInfo.getMemberRemark(),//memberRemark
						coach_MemberInfo.getCreator(), //creator
						coach_MemberInfo.getCreatedTime(),//createdTime
						coach_MemberInfo.getModifer(),//modifer
						coach_MemberInfo.getModifiedTime(),//modifiedTime
						coach_MemberInfo.getIsDelete(),//isDelete
						coach_MemberInfo.getIndex1(), //index1
						coach_MemberInfo.getIndex2(), //index2
						coach_MemberInfo.getIndex3(), //index3
						coach_MemberInfo.getIndex4(),//index4
						coach_MemberInfo.getIndex5()} //index5
		);
	}
	
	/**
	 * 更新
	 * 
	 * @param coach_MemberInfo
	 */
	public void update(Coach_MemberInfo coach_MemberInfo) {
		// Only the personal fields, modifiedTime and Index5 are changed; the row is found by
		// Index3, not by ID.
		String sql = "update Coach_MemberInfo set ID=?,realName=?,birthday=?,height=?,weight=?,Mobile=?,sportLev=?,tagWeight=?,memberRemark=?"
				+ " ,modifiedTime=?, Index5=? where Index3 =?";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// Every row whose Index3 equals the object's Index3 is updated; if none matches, nothing
		// changes and no error is raised.
		LanrariaApp.db.execSQL(sql,
				new Object[] {
						null,// ID置空
						coach_MemberInfo.getRealName(),
						coach_MemberInfo.getBirthday(),
						coach_MemberInfo.getHeight(),
						coach_MemberInfo.getWeight(),
						coach_MemberInfo.getMobile(),
						coach_MemberInfo.getSportLev(),
						coach_MemberInfo.getTagWeight(),
						coach_MemberInfo.getMemberRemark(),
						coach_MemberInfo.getModifiedTime(),
						coach_MemberInfo.getIndex5(),
						coach_MemberInfo.getIndex3()
						});
	}

	/**
	 * 根据index3删除教练信息
	 * 
	 * @param index3
	 */
	public void deleteByindex3(String index3) {
		// Unlike the reads, these delete methods remove rows outright instead of setting IsDelete.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		String sql = "delete from Coach_MemberInfo where Index3=?";
		// This matches rows by Index3 only, so it also reaches rows whose ID has been cleared by
		// update().
		LanrariaApp.db.execSQL(sql, new Object[] { index3 });
	}
	
	/**
	 * 根据教练编号和会员编号删除
	 * 
	 * @param CoachCode
	 * @param MemberCode
	 */
	public void deleteByCoachCode(String CoachCode,String MemberCode) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		String sql = "delete from Coach_MemberInfo where CoachCode=? and MemberCode=?";
		// Removes every binding between this coach and this member, whatever their IsDelete or ID
		// values.
		LanrariaApp.db.execSQL(sql, new Object[] { CoachCode,MemberCode });
	}

	/**
	 * 删除
	 * 
	 * @param coach
	 */
	public void delete(Coach_MemberInfo coach) {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		String sql = "delete from Coach_MemberInfo where id=?";
		// SQL "id = NULL" never matches, so an object whose ID is null deletes nothing here.
		LanrariaApp.db.execSQL(sql, new Object[] { coach.getID() });
	}

	/**
	 * 删除所有
	 */
	public void deleteAll() {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		String sql = "delete from Coach_MemberInfo";
		// Empties the whole table, including rows with a null ID.
		LanrariaApp.db.execSQL(sql);
	}

	/**
	 * 关闭数据库
	 */
	public void closeDb() {
		// The connection is opened first if needed so that close() always has an object to act on.
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.close();
		// Clearing the shared field makes the next call to any method in this class open a new
		// connection.
		LanrariaApp.db = null;
	}

}
