/*
 * Holds the detail of one game as three parts: its descriptive record, its download info, and a
 * list of hot games. Each hot game carries its own download info in the same GameDownBean shape.
 * The class and its nested beans only store values through getters and setters, with no validation
 * or defaults. Any part that was never set stays null, so callers must check game, game_down and
 * game_hot before reading into them.
 */
package com.renledex.dashou.ui.module.category.detail.model;

import java.util.List;

public class CategoryBtDetailData {

	private GameBean game;
	private GameDownBean game_down;
	/**
	 * Stored by reference. The getter hands back the same list, so a caller's changes to it show
	 * up here.
	 */
	private List<GameHotBean> game_hot;

	public GameBean getGame() {
		return game;
	}

	public void setGame(GameBean game) {
		this.game = game;
	}

	public GameDownBean getGame_down() {
		return game_down;
	}

	public void setGame_down(GameDownBean game_down) {
		this.game_down = game_down;
	}

	public List<GameHotBean> getGame_hot() {
		return game_hot;
	}

	public void setGame_hot(List<GameHotBean> game_hot) {
		this.game_hot = game_hot;
	}

	/**
	 * Descriptive fields of the main game. All of them are text, including game_visits, so a count
	 * must be parsed before any arithmetic.
	 */
	public static class GameBean {

		private String game_id;
		private String game_name;
		private String short_introduce;
		private String game_logo;
		private String game_visits;
		private String game_type_name;
		private String state_name;
		/**
		 * Image entries kept as plain strings. The list is stored by reference and is null until
		 * set.
		 */
		private List<String> game_album;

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

		public String getShort_introduce() {
			return short_introduce;
		}

		public void setShort_introduce(String short_introduce) {
			this.short_introduce = short_introduce;
		}

		public String getGame_logo() {
			return game_logo;
		}

		public void setGame_logo(String game_logo) {
			this.game_logo = game_logo;
		}

		public String getGame_visits() {
			return game_visits;
		}

		public void setGame_visits(String game_visits) {
			this.game_visits = game_visits;
		}

		public String getGame_type_name() {
			return game_type_name;
		}

		public void setGame_type_name(String game_type_name) {
			this.game_type_name = game_type_name;
		}

		public String getState_name() {
			return state_name;
		}

		public void setState_name(String state_name) {
			this.state_name = state_name;
		}

		public List<String> getGame_album() {
			return game_album;
		}

		public void setGame_album(List<String> game_album) {
			this.game_album = game_album;
		}
	}

	/**
	 * Download info shared in shape by the outer game and each hot entry. version_size stays text
	 * as received, so it is not a byte count the code can compute with.
	 */
	public static class GameDownBean {

		private String version_size;
		private String game_down_url;

		public String getVersion_size() {
			return version_size;
		}

		public void setVersion_size(String version_size) {
			this.version_size = version_size;
		}

		public String getGame_down_url() {
			return game_down_url;
		}

		public void setGame_down_url(String game_down_url) {
			this.game_down_url = game_down_url;
		}
	}

	/**
	 * Smaller game record for the hot list. Its own game_down is independent of the outer object's
	 * game_down, so each entry can point to a different size and link.
	 */
	public static class GameHotBean {

		private String game_id;
		private String game_name;
		private String game_logo;
		private GameDownBean game_down;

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

		public String getGame_logo() {
			return game_logo;
		}

		public void setGame_logo(String game_logo) {
			this.game_logo = game_logo;
		}

		public GameDownBean getGame_down() {
			return game_down;
		}

		public void setGame_down(GameDownBean game_down) {
			this.game_down = game_down;
		}
	}
}
