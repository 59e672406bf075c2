/*
 * Builds a scene2d stage that shows stats in a vertically scrolling table on an 800x480 stretch
 * viewport. The constructor reads the values of ten stat enums and builds a skin with a yellow
 * active and a white inactive label style. Scroll textures are cut from Assets.background. The
 * table is then filled once. For each index 0 to 3, it adds one row per stat kind in this fixed
 * order: coin, speed, luck, magic, armor, range, health, jump, shield, weapon. The matching
 * Settings unlocked flag picks each row's style. Because rows are built only here, a later change
 * in Settings shows up only in a newly built stage.
 */
package com.app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.app.Assets;
import com.app.core.Settings;
import com.app.core.stats.Health;
import com.app.core.stats.Jump;
import com.app.core.stats.Luck;
import com.app.core.stats.Range;
import com.app.core.stats.Speed;
import com.app.core.stats.armor;
import com.app.core.stats.coin;
import com.app.core.stats.magic;
import com.app.core.stats.shield;
import com.app.core.stats.weapon;

public final class StatsStage extends Stage {

	/**
	 * Used as the top padding of the outer row, not as a cell size.
	 */
	private int cellHeight = 95;

	/**
	 * Used as the bottom padding of the outer row, not as a cell size.
	 */
	private int cellWidth = 100;

	/**
	 * When true, every stat row is listed with its state. When false, only locked entries are
	 * listed.
	 */
	private boolean showAll;

	Speed[] speedStats;
	armor[] armorStats;
	weapon[] weaponStats;
	Health[] healthStats;
	Jump[] jumpStats;
	Luck[] luckStats;
	magic[] magicStats;
	shield[] shieldStats;
	Range[] rangeStats;
	coin[] coinStats;
	private Skin skin;

	private Table table;

	public StatsStage(boolean showAll) {
		// The stretch viewport scales 800x480 to fill the window, even if that changes the aspect
		// ratio.
		super(new StretchViewport(800, 480));
		this.showAll = showAll;
		// Must be set before any addStatRow call, because every row adds an image of this region.
		separator = Assets.separatorRegion;

		// Index i in each array is paired with index i of the matching Settings flag array. Each
		// array needs at least four entries for the loops below.
		speedStats = Speed.values();
		armorStats = armor.values();
		weaponStats = weapon.values();
		healthStats = Health.values();
		jumpStats = Jump.values();
		luckStats = Luck.values();
		magicStats = magic.values();
		shieldStats = shield.values();
		rangeStats = Range.values();
		coinStats = coin.values();

		skin = new Skin();

		Label.LabelStyle style = new Label.LabelStyle(Fonts.labelFont, Color.YELLOW);
		Label.LabelStyle style1 = new Label.LabelStyle(Fonts.labelFont, Color.WHITE);

		// Both scroll textures come from the top-left corner of the background: a 10x100 track and
		// a 15x15 knob.
		TextureRegion scroll = new TextureRegion();
		scroll.setRegion(Assets.background, 0, 0, 10, 100);

		TextureRegion knob = new TextureRegion();
		knob.setRegion(Assets.background, 0, 0, 15, 15);
		skin.add("active", style);
		skin.add("inactive", style1);
		skin.add("scrollKnob", knob);
		skin.add("scroll", scroll);

		// These nine-patches have no split sizes, so each stretches its whole region.
		NinePatch knob1 = new NinePatch(knob);
		NinePatch scroll1 = new NinePatch(scroll);

		ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
		scrollPaneStyle.vScrollKnob = new NinePatchDrawable(knob1);
		scrollPaneStyle.vScroll = new NinePatchDrawable(scroll1);

		Table t = new Table();
		addActor(t);
		t.setFillParent(true);
		// The outer row reserves 95 units at the top and 100 at the bottom. expandY and fillY let
		// the scroll pane take the rest of the height. Row settings apply to cells added after
		// this call, so they are set before the pane is added.
		t.row().space(1).padBottom(cellWidth).padTop(cellHeight).expandY().fillY();

		table = new Table(skin);

		scrollPane = new ScrollPane(table);
		scrollPane.setWidth(400);
		scrollPane.setHeight(600);
		// The x flag disables horizontal scrolling, which leaves only vertical scrolling.
		scrollPane.setScrollingDisabled(true, false);
		// Cells added later expand horizontally with no spacing between them, inside 10 units of
		// padding around the table.
		table.pad(10).defaults().expandX().space(0);

		t.add(scrollPane);

		// showAll lists every stat with its state; otherwise only the locked ones are listed
		if (this.showAll) {
			// Adds ten rows per index, 40 in all, each styled by its own unlocked flag.
			for (int i = 0; i < 4; i++) {

				if (!Settings.coinUnlocked[i]) {
					addStatRow(false, coinStats[i].label, coinStats[i].level);
				} else {
					addStatRow(true, coinStats[i].label, coinStats[i].level);
				}

				if (!Settings.speedUnlocked[i]) {
					addStatRow(false, speedStats[i].label, speedStats[i].level);
				} else {
					addStatRow(true, speedStats[i].label, speedStats[i].level);
				}

				if (!Settings.luckUnlocked[i]) {
					addStatRow(false, luckStats[i].label, luckStats[i].level);
				} else {
					addStatRow(true, luckStats[i].label, luckStats[i].level);
				}

				if (!Settings.magicUnlocked[i]) {
					addStatRow(false, magicStats[i].label, magicStats[i].level);
				} else {
					addStatRow(true, magicStats[i].label, magicStats[i].level);
				}

				if (!Settings.armorUnlocked[i]) {
					addStatRow(false, armorStats[i].label, armorStats[i].level);
				} else {
					addStatRow(true, armorStats[i].label, armorStats[i].level);
				}

				if (!Settings.rangeUnlocked[i]) {
					addStatRow(false, rangeStats[i].label, rangeStats[i].level);
				} else {
					addStatRow(true, rangeStats[i].label, rangeStats[i].level);
				}

				if (!Settings.healthUnlocked[i]) {
					addStatRow(false, healthStats[i].label, healthStats[i].level);
				} else {
					addStatRow(true, healthStats[i].label, healthStats[i].level);
				}

				if (!Settings.jumpUnlocked[i]) {
					addStatRow(false, jumpStats[i].label, jumpStats[i].level);
				} else {
					addStatRow(true, jumpStats[i].label, jumpStats[i].level);
				}

				if (!Settings.shieldUnlocked[i]) {
					addStatRow(false, shieldStats[i].label, shieldStats[i].level);
				} else {
					addStatRow(true, shieldStats[i].label, shieldStats[i].level);
				}

				if (!Settings.weaponUnlocked[i]) {
					addStatRow(false, weaponStats[i].label, weaponStats[i].level);
				} else {
					addStatRow(true, weaponStats[i].label, weaponStats[i].level);
				}

			}
		} else {
			// Unlocked entries are skipped. For example, if all four coin levels are unlocked and
			// everything else is locked, 36 rows are listed.
			for (int i = 0; i < 4; i++) {

				if (!Settings.coinUnlocked[i]) {
					addStatRow(false, coinStats[i].label, coinStats[i].level);
				}

				if (!Settings.speedUnlocked[i]) {
					addStatRow(false, speedStats[i].label, speedStats[i].level);
				}

				if (!Settings.luckUnlocked[i]) {
					addStatRow(false, luckStats[i].label, luckStats[i].level);
				}

				if (!Settings.magicUnlocked[i]) {
					addStatRow(false, magicStats[i].label, magicStats[i].level);
				}

				if (!Settings.armorUnlocked[i]) {
					addStatRow(false, armorStats[i].label, armorStats[i].level);
				}

				if (!Settings.rangeUnlocked[i]) {
					addStatRow(false, rangeStats[i].label, rangeStats[i].level);
				}

				if (!Settings.healthUnlocked[i]) {
					addStatRow(false, healthStats[i].label, healthStats[i].level);
				}

				if (!Settings.jumpUnlocked[i]) {
					addStatRow(false, jumpStats[i].label, jumpStats[i].level);
				}

				if (!Settings.shieldUnlocked[i]) {
					addStatRow(false, shieldStats[i].label, shieldStats[i].level);
				}

				if (!Settings.weaponUnlocked[i]) {
					addStatRow(false, weaponStats[i].label, weaponStats[i].level);
				}

			}
		}

	}

	/**
	 * Starts a new table row with four cells: state icon, stat name, level and separator. Unlocked
	 * rows use activeIcon and the yellow style with 3 units of padding around the name. Locked
	 * rows use inactiveIcon and the white style with 5 units.
	 */
	private void addStatRow(final boolean unlocked, final String stat, final int level) {
		table.row().fill(true).center();
		if (unlocked == true) {
			Image icon = new Image(Assets.activeIcon);
			table.add(icon).pad(5);

			Label statLabel = new Label(stat, skin.get("active", Label.LabelStyle.class));
			table.add(statLabel).pad(3);

			// Concatenating with an empty string turns the int level into label text.
			Label label2 = new Label(level + "", skin.get("active", Label.LabelStyle.class));
			label2.setAlignment(Align.right);
			table.add(label2).pad(2);

			Image separatoricon = new Image(separator);
			table.add(separatoricon);

		} else {
			Image icon2 = new Image(Assets.inactiveIcon);
			table.add(icon2).pad(5);

			Label statLabel1 = new Label(stat, skin.get("inactive", Label.LabelStyle.class));
			table.add(statLabel1).pad(5);

			Label label3 = new Label(level + "", skin.get("inactive", Label.LabelStyle.class));
			label3.setAlignment(Align.right);
			table.add(label3).pad(2);

			Image separatoricon1 = new Image(separator);
			table.add(separatoricon1);
		}
	}

	private TextureRegion separator;
	/**
	 * Public so other code can reach the pane that holds the stats table.
	 */
	public ScrollPane scrollPane;
}
