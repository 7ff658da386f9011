/*
 * Turns one day's individual log entries into per-food nutrient rows and then a totals row.
 * getLog_Individual loads the entries for a type and date, memberDaliy2FoodDaliy converts each
 * entry using the food record named by its LogContent, and total sums the resulting rows. The only
 * shared state is the static LanrariaApp.username read during loading.
 */
package com.cyribex.service;

import com.cyribex.bean.FoodDaliy;
import com.cyribex.dao.Industry_FoodDao;
import com.cyribex.dao.Log_IndividualDao;
import com.cyribex.pojo.Industry_Food;
import com.cyribex.pojo.Log_Individual;
import com.cyribex.sys.LanrariaApp;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalenderServices {

	// 接口调用
	public ArrayList<Log_Individual> getLog_Individual(String Type, String date) {
		// Records are always read for LanrariaApp.username; no member is passed in.
		Log_IndividualDao log_IndividualDao = new Log_IndividualDao();
		return log_IndividualDao.getAllLog_Individual(LanrariaApp.username, Type,
				date);

	}

	// 接口用 ArrayList<FoodDaliy> 数据
	public ArrayList<FoodDaliy> memberDaliy2FoodDaliy(
			ArrayList<Log_Individual> log_IndividualList) {
		Industry_FoodDao foodDao = new Industry_FoodDao();
		ArrayList<FoodDaliy> foodDaliyList = new ArrayList<FoodDaliy>();
		for (Log_Individual log_Individual : log_IndividualList) {
			FoodDaliy foodDaliy = new FoodDaliy();
			String food_id = log_Individual.getLogContent();
			String number = log_Individual.getMyvalue();
			// Nutrient fields are scaled by the logged quantity divided by 100. For example,
			// Myvalue "250" with Protein "8" gives numberd 2.5 and dbz "20". A non-numeric
			// quantity makes parseDouble throw, which aborts the whole list.
			double numberd = Double.parseDouble(number) / 100;
			Industry_Food food = foodDao.getFoodById(food_id);

			String foodName = food.getFD_name();
			foodDaliy.setFoodName(foodName);
			foodDaliy.setNumber(number);
			String Energy_kcal = food.getEnergy_kcal();
			String Protein = food.getProtein();
			String Fat = food.getFat();
			String CHO = food.getCHO();
			// A blank nutrient becomes "0". Protein, carbohydrate and fat are cast to int, which
			// truncates (8.9 × 1.5 = 13.35 becomes "13"), while energy keeps its full double text,
			// such as "362.5".
			if (Protein.equals("")) {
				foodDaliy.setDbz("0");
			} else {
				foodDaliy.setDbz(""
						+ (int) (Double.parseDouble(Protein) * numberd));
			}
			if (Energy_kcal.equals("")) {
				foodDaliy.setConsum("0");
			} else {
				foodDaliy.setConsum(""
						+ Double.parseDouble(Energy_kcal) * numberd);
			}
			if (CHO.equals("")) {
				foodDaliy.setTsw("0");
			} else {
				foodDaliy.setTsw("" + (int) (Double.parseDouble(CHO) * numberd));
			}
			if (Fat.equals("")) {
				foodDaliy.setZf("0");
			} else {
				foodDaliy.setZf("" + (int) (Double.parseDouble(Fat) * numberd));
			}
			foodDaliyList.add(foodDaliy);
		}
		return foodDaliyList;
	}

	// 统计接口用
	public FoodDaliy total(ArrayList<FoodDaliy> foodDaliyList) {
		FoodDaliy foodDaliy = new FoodDaliy();
		foodDaliy.setFoodName("合计");
		double consum = 0;
		double tsw = 0;
		double dbz = 0;
		double zf = 0;
		for (FoodDaliy foodDaliyTemp : foodDaliyList) {
			// Consum is parsed without a blank check because memberDaliy2FoodDaliy always fills it
			// with "0" or a number.
			consum = consum + Double.parseDouble(foodDaliyTemp.getConsum());
			if (!foodDaliyTemp.getTsw().equals("")) {
				tsw = tsw + Double.parseDouble((foodDaliyTemp.getTsw()));
			} else {
				tsw = tsw + Double.parseDouble(("0"));
			}
			if (!foodDaliyTemp.getDbz().equals("")) {
				dbz = dbz + Double.parseDouble(foodDaliyTemp.getDbz());
			} else {
				dbz = dbz + Double.parseDouble(("0"));
			}
			if (!foodDaliyTemp.getZf().equals("")) {
				zf = zf + Double.parseDouble((foodDaliyTemp.getZf()));
			} else {
				zf = zf + Double.parseDouble(("0"));
			}
		}
		// Every total is rounded to one decimal, so 362.5 + 120 gives "482.5", and an empty list
		// yields "0.0" for each field.
		DecimalFormat df1 = new DecimalFormat("0.0");
		foodDaliy.setConsum(df1.format(consum));
		foodDaliy.setTsw(df1.format(tsw));
		foodDaliy.setDbz(df1.format(dbz));
		foodDaliy.setZf(df1.format(zf));
		return foodDaliy;
	}

}
