/*
 * Loads province and city lists from two GBK-encoded raw text resources and links each city to its
 * province. build is the only way in: it sets the context and parses at once, so getProvinces
 * returns the filled list. Provinces come from lines with two comma-separated fields and cities
 * from lines with four. Each province then takes the cities whose province code equals its own,
 * except a fixed set of codes, which instead get one city copied from the province itself.
 */
package com.lantario.fine.province.parse;

import android.content.Context;

import com.lantario.fine.R;
import com.lantario.fine.province.bean.City;
import com.lantario.fine.province.bean.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析省市列表详细数据
 * 
 */
public class ProvinceParse {

	// "xxx,yyy"的分割正则
	private static final String SPLIT_REGEX = ",";
	// 结果集
	private List<Province> provinces;
	// 应用上下文
	private Context mContext;

	/**
	 * Private so that instances only come from build, which sets the context before parse reads
	 * the resources.
	 */
	private ProvinceParse() {
	}

	/**
	 * 创建并解析省市数据
	 * 
	 * @param mContext
	 * @return
	 */
	public static ProvinceParse build(Context mContext) {
		ProvinceParse parse = new ProvinceParse();
		parse.mContext = mContext;
		parse.parse();
		return parse;
	}

	/**
	 * 解析总数据，并包装所有省城市数据
	 */
	private void parse() {
		try {
			// Provinces are read first. If reading them fails, provinces stays null and
			// getProvinces returns null; a failure reading cities leaves the provinces with no
			// cities set.
			parseProvince();
			// 解析所有市级别的数据
			List<City> cities = parseCity();
			// 遍历所有省
			for (Province province : provinces) {
				// A fresh list for each province, so provinces never share a city list.
				List<City> tempCities = new ArrayList<City>();

				// 此处没有进行区县级别的解析
				// 解决特殊逻辑：例如北京市没有市级别，将其变为北京市
				if (province.getCode().equals("110000000000") || province.getCode().equals("120000000000")
						|| province.getCode().equals("310000000000") || province.getCode().equals("310000000000")
						|| province.getCode().equals("500000000000") || province.getCode().equals("710000000000")
						|| province.getCode().equals("720000000000") || province.getCode().equals("730000000000")) {

					// The city reuses the province's name and puts the province code in both code
					// positions.
					City c = new City(province.getName(), province.getCode(), province.getCode());
					tempCities.add(c);
					province.setCities(tempCities);
					continue;
				}

				// 正常情况，将省下面的市级别分离出来 并装入父级别（省）
				for (City city : cities) {
					// Scans the full city list once per province, keeping the file's order.
					if (city.getProvince_code().equals(province.getCode()))
						tempCities.add(city);
				}

				// 最后将密封的市级别数据传入省
				province.setCities(tempCities);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析省级别数据
	 * 
	 * @throws IOException
	 */
	private void parseProvince() throws IOException {
		// 读取本地raw里的配置文件，获取所有的省
		List<String> strings = readLine(mContext, 1);
		provinces = new ArrayList<Province>();

		for (String s : strings) {
			String[] splitstr = splitLine(s, SPLIT_REGEX);
			// String.split drops trailing empty fields, so "a,b," still counts as two fields,
			// while "a,b,c" is skipped.
			if (splitstr.length == 2) {
				// Field 1 is passed first and field 0 second.
				Province province = new Province(splitstr[1], splitstr[0]);
				provinces.add(province);
			}
		}
	}

	/**
	 * 解析市级别城市数据
	 * 
	 * @return 密封的市级别数据
	 * @throws IOException
	 */
	private List<City> parseCity() throws IOException {
		// 读取本地raw里的配置文件，获取所有的市级别城市
		List<String> strings = readLine(mContext, 2);
		List<City> cities = new ArrayList<City>();

		for (String s : strings) {
			String[] splitstr = splitLine(s, SPLIT_REGEX);
			// Lines with any other field count, such as blank lines, are skipped silently.
			if (splitstr.length == 4) {
				City city = new City(splitstr[1], splitstr[0], splitstr[2]);
				cities.add(city);
			}
		}
		return cities;
	}

	/**
	 * 返回封装好的省（包含市）API
	 * 
	 * @return
	 */
	public List<Province> getProvinces() {
		return provinces;
	}

	/**
	 * 根据正则分割字符串
	 * 
	 * @param str
	 * @param regex
	 * @return 分割后的字符串数组
	 */
	private static String[] splitLine(String str, String regex) {
		return str.split(regex);
	}

	/**
	 * 响应int读raw里对应的配置文件
	 * 
	 * @param mContext
	 * @param type
	 *            1是省，2是市
	 * @return
	 * @throws IOException
	 */
	private static List<String> readLine(Context mContext, int type) throws IOException {
		InputStream in = null;
		// Type 1 selects the province file; any other value selects the city file.
		if (type == 1) {
			in = mContext.getResources().openRawResource(R.raw.province);
		} else {
			in = mContext.getResources().openRawResource(R.raw.cities);
		}

		// Decoded as GBK, so the resources need that encoding for the names to read correctly.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "GBK"));

		String line = null;

		List<String> strings = new ArrayList<String>();

		while ((line = reader.readLine()) != null) {
			strings.add(line);
		}
		reader.close();
		return strings;
	}
}
