/*
 * Builds display rows for a member's test items in two steps: getLog_MemberBodyTestItems loads the
 * item log entries for a member code and test type, and the caller passes that list to
 * getBodyTestData. For type "0" each entry is resolved to a body test item, and for type "1" to a
 * fitness exercise; each then gets its latest detail values for index "1" and index "2". An item
 * gets a row only if at least one of the two values exists.
 */
package com.cyribex.service;

import com.cyribex.dao.Industry_BodyTestItemDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Industry_BodyTestItem;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.utils.RegExpValidator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BodyTestService {
	//接口用，查询体测项目
	public List<Log_MemberBodyTestItem> getLog_MemberBodyTestItems(String memberCode, String testType){
		Log_MemberBodyTestItemDao log_MemberBodyTestItemDao=new Log_MemberBodyTestItemDao();
		return log_MemberBodyTestItemDao.getLog_MemberBodyTestItemList(memberCode, testType);
	}
	//接口用，查询体测项目数据
	public ArrayList<TestBean> getBodyTestData(List<Log_MemberBodyTestItem> log_MemberBodyTestItems, String testType){
		ArrayList<TestBean> testBeamList=new ArrayList<TestBean>();
		Industry_BodyTestItemDao bodyTestItemDao=new Industry_BodyTestItemDao();
		Industry_FitnessExerciseDao industry_FitnessExerciseDao=new Industry_FitnessExerciseDao();
		Log_MemberDetailDao log_MemberDetailDao=new Log_MemberDetailDao();
		// The detail lookups below pass only the item ID and the index, not a member code. A
		// detail object whose BodyTestItemID is null is treated as "no record".
		for (Log_MemberBodyTestItem log_MemberBodyTestItem : log_MemberBodyTestItems) {
			TestBean testBeam=new TestBean();
			// A testType other than "0" or "1" matches neither branch, so the new TestBean is
			// never added and the method returns an empty list.
			if(testType.equals("0")){
			Industry_BodyTestItem industry_BodyTestItem=bodyTestItemDao.getIndustry_BodyTestItemByID(log_MemberBodyTestItem.getBodyTestItemID());
			testBeam.setTestID(industry_BodyTestItem.getID());
			testBeam.setTestName(industry_BodyTestItem.getDescription());
			testBeam.setUnit(industry_BodyTestItem.getUnit());
			Log_MemberDetail log_MemberDetail=log_MemberDetailDao.getLastLog_MemberDetailByTestItemID(industry_BodyTestItem.getID(), "1");
			// With no index-1 record, the time and index1 stay blank and the row is kept only when
			// an index-2 value exists; otherwise continue skips the item.
			if(log_MemberDetail.getBodyTestItemID()==null){
				testBeam.setTestTime("");
				testBeam.setIndex1("");
				Log_MemberDetail log_MemberDetail2=log_MemberDetailDao.getLastLog_MemberDetailByTestItemID(industry_BodyTestItem.getID(), "2");
				if(log_MemberDetail2.getBodyTestItemID()==null){
					continue;
				}else{
					testBeam.setIndex2(log_MemberDetail2.getValue());
					testBeamList.add(testBeam);
				}
			}else{
			// Once an index-1 record exists, the row is always added, and index2 falls back to ""
			// when absent.
			testBeam.setTestTime(log_MemberDetail.getTestTime());
			testBeam.setIndex1(log_MemberDetail.getValue());
			Log_MemberDetail log_MemberDetail2=log_MemberDetailDao.getLastLog_MemberDetailByTestItemID(industry_BodyTestItem.getID(), "2");
			if(log_MemberDetail2.getBodyTestItemID()==null){
				testBeam.setIndex2("");
			}else{
			testBeam.setIndex2(log_MemberDetail2.getValue());
			}
			testBeamList.add(testBeam);
			}
			}else if(testType.equals("1")){
			Industry_FitnessExercise industry_FitnessExercise=industry_FitnessExerciseDao.getExerciseByID(log_MemberBodyTestItem.getBodyTestItemID());
			// Exercises are keyed by their Index1, and that key drives the test ID, the unit
			// lookup and both detail lookups.
			testBeam.setTestID(industry_FitnessExercise.getIndex1());
			testBeam.setTestName(industry_FitnessExercise.getName());
			testBeam.setUnit(industry_FitnessExerciseDao.getExerciseUnitById(industry_FitnessExercise.getIndex1()));
			Log_MemberDetail log_MemberDetail=log_MemberDetailDao.getLastLog_MemberDetailByTestItemID(industry_FitnessExercise.getIndex1(), "1");
			if(log_MemberDetail.getBodyTestItemID()==null){
				testBeam.setTestTime("");
				testBeam.setIndex1("");
				Log_MemberDetail log_MemberDetail2=log_MemberDetailDao.getLastLog_MemberDetailByTestItemID(industry_FitnessExercise.getIndex1(), "2");
				if(log_MemberDetail2.getBodyTestItemID()==null){
					continue;
				}else{
					testBeam.setIndex2(log_MemberDetail2.getValue());
					testBeamList.add(testBeam);
				}
			}else{
			testBeam.setTestTime(log_MemberDetail.getTestTime());
			// Index1 values are reformatted only here, for exercises. "#.0" rounds to one decimal,
			// for example "12.34" becomes "12.3", before subZeroAndDot is applied.
			DecimalFormat df = new DecimalFormat("#.0");
			String value=log_MemberDetail.getValue();
			String str="0";
			// If parseFloat throws on a null or non-numeric value, str keeps "0". If only
			// subZeroAndDot throws, str keeps the one-decimal text.
			try{
				str=df.format(Float.parseFloat(value));
				str=RegExpValidator.subZeroAndDot(str);
			}catch(Exception e){
				
			}
			testBeam.setIndex1(str);
			Log_MemberDetail log_MemberDetail2=log_MemberDetailDao.getLastLog_MemberDetailByTestItemID(industry_FitnessExercise.getIndex1(), "2");
			if(log_MemberDetail2.getBodyTestItemID()==null){
				testBeam.setIndex2("");
			}else{
			testBeam.setIndex2(log_MemberDetail2.getValue());
			}
			testBeamList.add(testBeam);
			}
			}
		}
		return testBeamList;
		}
}
