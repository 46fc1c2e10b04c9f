/*
 * Flat record of one game for a category listing: id, name, description, size, logo, type, visits
 * and fahao_count are kept as text, and score as a number.
 */
package com.renledex.dashou.ui.module.category.detail.model;

public class CategoryDetailData {
	private String game_id;
	private String game_name;
	private String descript;
	private String size;
	private String game_logo;
	private String game_type;
	private String game_visits;
	/**
	 * Held as text like the other counts, so it must be parsed before comparing or summing.
	 */
	private String fahao_count;
	/**
	 * A primitive double, so it reads 0.0 when never set, while the String fields read null. A
	 * real score of 0.0 cannot be told apart from a missing one.
	 */
	private double score;

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setGame_visits(String game_visits) {
		this.game_visits = game_visits;
	}

	public String getGame_visits() {
		return game_visits;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getGame_logo() {
		return game_logo;
	}

	public void setGame_logo(String game_logo) {
		this.game_logo = game_logo;
	}

	public String getGame_type() {
		return game_type;
	}

	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}

	public String getFahao_count() {
		return fahao_count;
	}

	public void setFahao_count(String fahao_count) {
		this.fahao_count = fahao_count;
	}
}
