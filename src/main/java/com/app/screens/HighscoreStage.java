/*
 * Builds a libGDX stage that shows a vertically scrolling high score table in one of three modes:
 * friends, global, or an empty list. The constructor submits the given score to the store,
 * registers the stage as its listener and lays out a padded scroll pane around scoreTable. Each
 * show call goes through populateList, which rebuilds the table only when the mode changes. Each
 * rebuild re-reads scores and pending topics from the store, rebuilds the avatar texture cache and
 * adds a content row plus a separator row for each entry. The load callbacks clear currentMode so
 * that the active list rebuilds. Challenge and brag clicks share the screen's dialogOpen flag.
 */
package com.app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.dralafen.store.CacheItem;
import com.dralafen.store.CacheStore;
import com.dralafen.store.Listener;
import com.dralafen.store.Topic;
import com.app.Assets;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class HighscoreStage extends Stage implements Listener {
	CacheStore service;
	private String userId;
	int userScore;
	private int columnWidth;
	private int cellHeight;
	private int padTop;
	private int cellWidth;
	/**
	 * Maps a user id or topic key to a decoded avatar region. The cache owns these textures;
	 * populateList disposes them and empties the cache before each refill.
	 */
	private ConcurrentHashMap<String, TextureRegion> textureCache;
	private ArrayList<CacheItem> friendScores;
	private ArrayList<CacheItem> globalScores;
	private ArrayList<Topic> bragList;
	/**
	 * The separator regions are cropped from Assets.separator to 60, 100, 75, 100 and 40 pixels
	 * wide. Each separator row places one region under each column of the row above.
	 */
	private TextureRegion narrowRegion;
	private TextureRegion wideRegion;
	private TextureRegion mediumRegion;
	private TextureRegion challengeRegion;
	private TextureRegion rankRegion;
	FacebookScreen screen;

	private Skin uiSkin;
	private Skin highscoreSkin;

	private Table scoreTable;

	/**
	 * Stays null until the first show call, and the callbacks set it back to null. A null value
	 * never equals a Mode, so the next populateList call always rebuilds.
	 */
	private Mode currentMode;

	public HighscoreStage(CacheStore service, int score, FacebookScreen screen) {
		// The stage works in an 800 by 480 virtual space that FitViewport scales to the window
		// while keeping the aspect ratio.
		super(new FitViewport(800f, 480f));
		narrowRegion = new TextureRegion(Assets.separator);
		narrowRegion.setRegionWidth(60);
		wideRegion = new TextureRegion(Assets.separator);
		wideRegion.setRegionWidth(100);
		mediumRegion = new TextureRegion(Assets.separator);
		mediumRegion.setRegionWidth(75);
		challengeRegion = new TextureRegion(Assets.separator);
		challengeRegion.setRegionWidth(100);
		rankRegion = new TextureRegion(Assets.separator);
		rankRegion.setRegionWidth(40);

		this.service = service;
		userId = service.getFacebookId();
		this.userScore = score;

		this.columnWidth = 150;
		this.cellHeight = 120;
		this.padTop = 100;
		this.cellWidth = 100;
		textureCache = new ConcurrentHashMap<String, TextureRegion>();
		friendScores = new ArrayList<CacheItem>();
		globalScores = new ArrayList<CacheItem>();
		bragList = new ArrayList<Topic>();

		// The listener is registered before any list is shown, so onFriendScoresLoaded and
		// onGlobalScoresLoaded can refresh whichever mode is active.
		this.service.setListener(this);

		this.screen = screen;
		// The score is submitted once for each stage, before any list is shown.
		service.submitScore(score);

		// Both skins are owned by this stage and released in dispose.
		uiSkin = new Skin(Gdx.files.internal("data/fb/uiskin.json"));
		highscoreSkin = new Skin(Gdx.files.internal(
				"data/fb/highscores.json"));

		Table outerTable = new Table();
		addActor(outerTable);
		outerTable.setFillParent(true);
		outerTable.setWidth(380);
		outerTable.setHeight(480);

		// The padding leaves the scroll pane the area inside 150 px left, 100 px right, 100 px top
		// and 120 px bottom of the 800 by 480 stage, about 550 by 260, and the pane expands to
		// fill it.
		outerTable.row().space(1).padBottom(cellHeight).padLeft(columnWidth).padRight(cellWidth)
				.padTop(padTop).expand().fill();

		scoreTable = new Table(uiSkin);
		ScrollPane scrollPane = new ScrollPane(scoreTable);
		scrollPane.setWidth(800f);
		scrollPane.setHeight(480f);
		// Only vertical scrolling is allowed, and overscroll is off on both axes, so the list
		// stops at its ends.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setOverscroll(false, false);
		// These defaults apply to every cell added to scoreTable later: 10 px outer padding,
		// horizontal expansion and 4 px spacing.
		scoreTable.pad(10).defaults().expandX().space(4);
		scoreTable.row();
		outerTable.add(scrollPane);
	}

	public final void showFriendsScores() {
		populateList(Mode.FRIENDS_HIGHSCORES);
	}

	public final void showGlobalScores() {
		populateList(Mode.GLOBAL_HIGHSCORES);
	}

	public final void showCleanScores() {
		populateList(Mode.CLEAN);
	}

	private void populateList(Mode mode) {
		// Rebuilds only when the mode changes, so a repeat call with the current mode does
		// nothing. The two score callbacks set currentMode to null first to force a rebuild.
		if (currentMode != mode) {
			currentMode = mode;
			scoreTable.clear();
			// The entries are re-read from the store on every rebuild, so whatever the callbacks
			// assigned earlier is replaced here.
			friendScores = CacheItem.sortByScoreDescending(service.getFriendScores());
			globalScores = CacheItem.sortByScoreDescending(service
					.getGlobalScores());
			bragList = service.getPendingRequests();
			// The cache's textures are released and the cache refilled on every rebuild; the rows
			// that drew them were cleared above. Friends load first; the global and topic loops
			// skip keys already present, so each key is read and decoded at most once per rebuild.
			for (TextureRegion region : textureCache.values()) {
				region.getTexture().dispose();
			}
			textureCache.clear();

			for (CacheItem item : friendScores) {
				byte[] store = service.getPictureBytes(item.getUserId());
				if (store != null) {
					// The Pixmap decodes the encoded image bytes. It is disposed once the Texture
					// is built from it, and the Texture is kept in the cache.
					Pixmap pixmap = new Pixmap(store, 0, store.length);
					Texture texture = new Texture(pixmap);
					pixmap.dispose();
					textureCache
							.put(item.getUserId(), new TextureRegion(texture));
				}
			}

			for (CacheItem item : globalScores) {
				if (!textureCache.containsKey(item.getUserId())) {
					byte[] store = service.getPictureBytes(item.getUserId());
					if (store != null) {
						Pixmap pixmap = new Pixmap(store, 0, store.length);
						Texture texture = new Texture(pixmap);
						pixmap.dispose();
						textureCache.put(item.getUserId(), new TextureRegion(
								texture));
					}
				}
			}

			for (Topic topic : bragList) {
				if (!textureCache.containsKey(topic.getKey())) {
					byte[] store = service.getPictureBytes(topic.getKey());
					if (store != null) {
						Pixmap pixmap = new Pixmap(store, 0, store.length);
						Texture texture = new Texture(pixmap);
						pixmap.dispose();

						textureCache.put(topic.getKey(), new TextureRegion(
								texture));
					}
				}
			}

			// CLEAN matches neither branch, so that mode leaves the table empty after the cache
			// refresh.
			if (mode == Mode.FRIENDS_HIGHSCORES) {
				// add brag rows
				addBragRows();

				System.out.println("adding friends scores");
				// An empty list shows a single "Refreshing..." row. onFriendScoresLoaded replaces
				// it once entries arrive.
				if (friendScores.size() == 0) {
					// add "refreshing" row
					scoreTable.row().fill(true).center().padTop(10);
					Label refreshing = new Label("Refreshing...", uiSkin
							.get(Label.LabelStyle.class));
					scoreTable.add(refreshing);
				} else {
					// Each entry adds two rows: avatar, name, score and an optional challenge
					// button, then a separator row. An entry without a cached avatar shows
					// Assets.defaultAvatar.
					for (final CacheItem item : friendScores) {
						scoreTable.row().fill(true).center().bottom();
						Image image = new Image(
								(textureCache.get(item.getUserId()) != null) ? textureCache
										.get(item.getUserId()) : Assets.defaultAvatar);
						scoreTable.add(image);
						Label idLabel = new Label(truncateName(item.getDisplayName()), uiSkin
								.get(Label.LabelStyle.class));
						scoreTable.add(idLabel);
						Label scoreLabel = new Label(item.getScore(), uiSkin
								.get(Label.LabelStyle.class));
						scoreTable.add(scoreLabel);

						// A challenge button appears only for a non-empty userId, an entry that is
						// not the user's own, and a userScore strictly greater than the entry's.
						// getScore must be a decimal integer, or parseInt throws.
						if (userId != null && !userId.equals("")) {
							if (!item.getUserId().equals(userId)) {
								if (userScore > Integer.parseInt(item.getScore())) {
									ImageButton challengeButton = new ImageButton(
											highscoreSkin.get("challenge", ImageButton.ImageButtonStyle.class));
									challengeButton
											.addListener(new ClickListener() {
												@Override
												public void clicked(
														InputEvent event, float x,
														float y) {
													// Clicks are ignored while screen.dialogOpen is set,
													// such as when the locked brag message box is
													// showing.
													if (!screen.dialogOpen) {
														service
																.challenge(
																		item.getUserId(),
																		"I made "
																				+ userScore
																				+ "!! Try and beat me?",
																		userScore);
													}
												}
											});

									scoreTable.add(challengeButton);
								}
							}
						}

						// The separator row has 60, 100 and 75 px segments under avatar, name and
						// score.
						scoreTable.row().fill(false).center();
						Image narrow = new Image(narrowRegion);
						scoreTable.add(narrow);
						Image wide = new Image(wideRegion);
						scoreTable.add(wide);
						Image medium = new Image(mediumRegion);
						scoreTable.add(medium);
						// The same test as above, so the separator row gets a fourth segment
						// exactly when a challenge button was added.
						if (userId != null && !userId.equals("")) {
							if (!item.getUserId().equals(userId)) {
								if (userScore > Integer.parseInt(item.getScore())) {
									Image challenge = new Image(
											challengeRegion);
									scoreTable.add(challenge);
								}
							}
						}
					}
				}
			} else if (mode == Mode.GLOBAL_HIGHSCORES) {
				// An empty list shows a single "Refreshing..." row. onGlobalScoresLoaded replaces
				// it once entries arrive.
				if (globalScores.size() == 0) {
					// add "refreshing" row
					scoreTable.row().fill(true).center().padTop(10);
					Label refreshing = new Label("Refreshing...", uiSkin
							.get(Label.LabelStyle.class));
					scoreTable.add(refreshing);
				} else {
					// Global rows put the rank label where friend rows show an avatar, and this
					// block reads no avatar from the cache.
					for (final CacheItem item : globalScores) {
						scoreTable.row().fill(true).center().padTop(10);
						// The first column shows the entry's rank.
						Label rank = new Label(String.valueOf(item.getRank()), uiSkin
								.get(Label.LabelStyle.class));
						scoreTable.add(rank);
						String playerId = truncateName(item.getDisplayName());
						// After truncation, a name shorter than four characters shows as "Player".
						// For example, "Al" (length 2) becomes "Player", while "Alex" stays
						// "Alex".
						if (playerId.length() < 4) {
							playerId = "Player";
						}
						Label idLabel = new Label(playerId, uiSkin
								.get(Label.LabelStyle.class));
						scoreTable.add(idLabel);
						Label scoreLabel = new Label(item.getScore(), uiSkin
								.get(Label.LabelStyle.class));
						scoreTable.add(scoreLabel);
						if (userId == null) {
							System.out.println("user id is null");
						}
						if (userId != null && !userId.equals("")) {
							if (!item.getUserId().equals(userId)) {
								if (userScore > Integer.parseInt(item.getScore())) {
									ImageButton challengeButton = new ImageButton(
											highscoreSkin.get("challenge", ImageButton.ImageButtonStyle.class));
									challengeButton
											.addListener(new ClickListener() {
												@Override
												public void clicked(
														InputEvent event, float x,
														float y) {
													if (!screen.dialogOpen) {
														service
																.challenge(
																		item.getUserId(),
																		"I made "
																				+ userScore
																				+ "!! Try and beat me?",
																		userScore);
													}
												}
											});

									scoreTable.add(challengeButton);
								}
							}
						}
						// The 40 px rank segment replaces the 60 px avatar segment used in friend
						// rows.
						scoreTable.row().fill(false).center();
						Image rankSeparator = new Image(rankRegion);
						scoreTable.add(rankSeparator);
						Image wide = new Image(wideRegion);
						scoreTable.add(wide);
						Image medium = new Image(mediumRegion);
						scoreTable.add(medium);

						if (userId != null && !userId.equals("")) {
							if (!item.getUserId().equals(userId)) {
								if (userScore > Integer.parseInt(item.getScore())) {
									Image challenge = new Image(
											challengeRegion);
									scoreTable.add(challenge);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onFriendScoresLoaded() {
		// Only the active mode rebuilds here. Otherwise the new scores appear on the next show
		// call for that mode, which reads them from the store again.
		friendScores = service.getFriendScores();
		if (currentMode == Mode.FRIENDS_HIGHSCORES) {
			// reset the mode so the list is rebuilt with the new entries
			currentMode = null;
			populateList(Mode.FRIENDS_HIGHSCORES);
		}
	}

	@Override
	public final void onGlobalScoresLoaded() {
		globalScores = service.getGlobalScores();
		if (currentMode == Mode.GLOBAL_HIGHSCORES) {
			// reset the mode so the list is rebuilt with the new entries
			currentMode = null;
			populateList(Mode.GLOBAL_HIGHSCORES);
		}
	}

	@Override
	public final void onPictureLoaded(String facebookId) {
		// Decodes the newly loaded picture bytes into a texture, the same way populateList does.
		byte[] store = service.getPictureBytes(facebookId);
		Pixmap pixmap = new Pixmap(store, 0, store.length);
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		// put replaces any region already cached under facebookId. Rows that are already built keep
		// their old image.
		textureCache.put(facebookId, new TextureRegion(texture));
	}

	@Override
	public final void dispose() {
		// super.dispose releases the stage's own resources, then the two skins loaded in the
		// constructor are released.
		super.dispose();
		uiSkin.dispose();
		highscoreSkin.dispose();
	}

	/**
	 * Keeps at most the first 13 characters. A 20-character name comes back as its first 13, and a
	 * shorter name comes back unchanged.
	 */
	private static String truncateName(String playerId) {
		if (playerId.length() > 13) {
			return playerId.substring(0, 13);
		} else {
			return playerId;
		}
	}

	/**
	 * Adds a row pair for each pending topic. populateList calls it before the friend scores are
	 * added, so these rows sit at the top of the friends list.
	 */
	private void addBragRows() {
		for (final Topic topic : bragList) {
			scoreTable.row().fill(true).center().padTop(10);
			Image image = new Image((textureCache.get(topic.getKey()) != null) ? textureCache
					.get(topic.getKey()) : Assets.defaultAvatar);
			scoreTable.add(image);
			Label idLabel = new Label(truncateName(topic.getName()), uiSkin
					.get(Label.LabelStyle.class));
			scoreTable.add(idLabel);
			Label scoreLabel = new Label(topic.getScore(), uiSkin
					.get(Label.LabelStyle.class));
			scoreTable.add(scoreLabel);

			// The topic's score must be a decimal integer, or parseInt throws. If userScore is 50,
			// a topic score of "80" gets the locked button, while "50" or "40" gets the active
			// brag button.
			if (userScore < Integer.parseInt(topic.getScore())) {
				ImageButton bragButton = new ImageButton(Assets.bragLocked);
				bragButton.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Setting dialogOpen makes the challenge and brag handlers ignore clicks
						// while the message box is visible.
						screen.dialogOpen = true;
						screen.messageBox.visible = true;
					}
				});
				scoreTable.add(bragButton);
			} else {
				ImageButton bragButton = new ImageButton(
						highscoreSkin.get("brag", ImageButton.ImageButtonStyle.class));
				bragButton.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (!screen.dialogOpen) {
							service.challenge(
									topic.getKey(),
									"I beat your score and made "
											+ userScore
											+ "!! Try and beat me now!",
									userScore);
							// This drops the bragged topic from the list, then rebuilds the friends
							// list without it.
							bragList.remove(topic);
							// The rebuild clears scoreTable, which holds the button being clicked,
							// and then lays out the friends list again.
							currentMode = null;
							populateList(Mode.FRIENDS_HIGHSCORES);
						}
					}
				});

				scoreTable.add(bragButton);
			}

			scoreTable.row().fill(false).center();
			Image narrow = new Image(narrowRegion);
			scoreTable.add(narrow);
			Image wide = new Image(wideRegion);
			scoreTable.add(wide);
			Image medium = new Image(mediumRegion);
			scoreTable.add(medium);
			// Every brag row always has a button, so its separator row always has four segments.
			Image brag = new Image(challengeRegion);
			scoreTable.add(brag);
		}
	}

	/**
	 * Selects which list populateList builds. CLEAN builds no rows.
	 */
	private enum Mode {
		FRIENDS_HIGHSCORES, GLOBAL_HIGHSCORES, CLEAN;
	}
}
