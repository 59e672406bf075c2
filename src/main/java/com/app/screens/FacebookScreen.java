/*
 * Shows the end-of-run results screen: score stats, a three-tab leaderboard area, navigation
 * buttons, and badges for unclaimed score rewards and completed missions. The constructor parses
 * the run score and merges it with the stored best under "fbHighScore". It submits the larger
 * value to game.facebook and builds a HighscoreStage when that service exists, then routes input
 * through a multiplexer. Each render frame grants a one-time 500-coin login reward, hit-tests taps
 * in 800x480 camera space to change screens, tabs or start share/login, and draws the scene. The
 * tab flags decide whether the stage, sign-in prompts or run stats appear, and a popup replaces
 * that panel while a message is showing.
 */
package com.app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.app.Assets;
import com.game.skater.core.app.Platform;
import com.app.core.BaseScreen;
import com.app.core.Game;
import com.app.core.Hits;
import com.app.core.Settings;

public final class FacebookScreen extends BaseScreen {
	
	/**
	 * Larger of the stored "fbHighScore" and this run's score once the constructor finishes.
	 */
	public int bestScore;
	/**
	 * Mirrors the persisted "get500Coins" flag, so the login reward is paid at most once across
	 * screens.
	 */
	boolean coinsRewarded;
	private float textWidth;
	private int totalCoins;
	/**
	 * While this or networkErrorShown is true, taps go only to messageBox and the panel area draws
	 * the popup instead of stats or leaderboard.
	 */
	boolean dialogOpen = false;
	boolean networkErrorShown = false;
	
	/**
	 * Boolean values are copied into the array when the screen is created, so claims made later
	 * are not seen here. Index i pairs with scoreThresholds[i]; the loop reads this array by that
	 * array's length, so both must stay the same length.
	 */
	private boolean[] excludedThresholds = {
			Settings.firstSetClaimed2500,
			Settings.firstSetClaimed5000,
			Settings.firstSetClaimed7500,
			Settings.firstSetClaimed10000,
			Settings.firstSetClaimed15000,
			Settings.secondSetClaimed1000,
			Settings.secondSetClaimed2000,
			Settings.secondSetClaimed3000,
			Settings.secondSetClaimed4000,
			Settings.secondSetClaimed5000,
			Settings.secondSetClaimed6000,
			Settings.thirdSetClaimed500,
			Settings.thirdSetClaimed1000,
			Settings.thirdSetClaimed1500,
			Settings.thirdSetClaimed2000
	};
	
	/**
	 * Three reward sets in a row (five, six and four entries); repeated values such as 5000 belong
	 * to different sets and are counted separately.
	 */
	private int[] scoreThresholds = { 
			2500, 
			5000, 
			7500,
			10000, 
			15000,
			1000, 
			2000, 
			3000, 
			4000,
			5000,
			6000,
			500, 
			1000, 
			1500,
			2000  
	};
	Game game;
	GameScreen homeScreen;
	/**
	 * After the constructor, score equals the best score and is what gets submitted, while
	 * displayScore keeps this run's own value.
	 */
	int score, displayScore;
	/**
	 * Index 0 white, 1 green and 3 orange are used for stat lines; index 2 is used for the prompts
	 * and the distance line.
	 */
	Color[] colors;
	private int distance;
	int bonus;

	private HighscoreStage highscoreStage;
	/**
	 * Exactly one of these three flags is true after any tab tap; world mode is the starting tab
	 * and shows the run stats.
	 */
	boolean worldMode;
	boolean friendsSelected;
	boolean globalSelected;
	SpriteBatch batch;
	OrthographicCamera camera;
	Rectangle friendsTab, globalTab , worldTab;
	Rectangle shareButton, playButton, menuButton;
	Rectangle profileButton, achievementsButton;
	TextureAtlas.AtlasSprite activeTab, secondTab,thirdTab ;
	TextureAtlas.AtlasSprite shareSprite;
	Vector3 touchPoint;
	ScorePopup messageBox;
	int missionProgress;
	/**
	 * Unclaimed reward thresholds that the achievement progress has passed, shown on the badge at
	 * the right.
	 */
	int beatenCount;
	public FacebookScreen(Game game, String scoreText, int distance, int bonus, SpriteBatch batch) {
		super(game);
		this.game = game;
		this.homeScreen = new GameScreen(game, batch);
		/**
		 * GET YOUR SCORE 
		 */
		this.score = Integer.parseInt(scoreText);
		// Kept before score is overwritten by the best score below, so the screen can still show
		// this run's result.
		this.displayScore = score;
		
		colors = new Color[4];
		colors[0] = new Color(1f,1f,1f,1f); //WHITE
		colors[1] = new Color(162/255f,221/255f,47/255f,1f);//GREEN
		colors[2] = new Color(243/255f,241/255f,71/255f,1f);
		colors[3] = new Color(255/255f,197/255f,21/255f,1f);//ORANGE 
		
		// Parsing scoreText again gives the same value as score here, before the best-score merge
		// changes it.
		Settings.lastScore = Integer.parseInt(scoreText); 		
		Settings.putInt("previousBest", Settings.lastScore);
		
		this.distance = distance;
		this.bonus = bonus;
		/**
		 * 
		 * 
		 * GET BEST SCORE FACEBOOK
		 * 
		 * 
		 */
		bestScore = Settings.getInt("fbHighScore", score);
		/**
		 * GET 500 COINS FOR LOGGING IN 
		 */
		coinsRewarded = Settings.getBoolean("get500Coins", false);
		System.out.println("previous score "+ bestScore);
		/**
		 * 
		 * 
		 * SET BEST SCORE FACEBOOK
		 * 
		 * 
		 */
		
		totalCoins  = Settings.getInt("totalCoins", totalCoins );
		
		// Both branches leave score and bestScore equal to the maximum and store it. For example,
		// a stored 1200 and a run of 900 give score 1200, bestScore 1200, displayScore 900.
		if(bestScore  >= score){
			score = bestScore ;
			Settings.putInt("fbHighScore", score);
			Settings.highScore = bestScore;
		} else {
			Settings.putInt("fbHighScore", score);
			bestScore = score;
			Settings.highScore = bestScore;
		}
		/**
		 * IF RESOLVER IS PRESENT , 
		 * SUBMIT THE SCORE AND CREATE THE HIGHSCORE STAGE
		 */
		if(game.facebook != null)
		{
			game.facebook.submitScore(score);
			highscoreStage = new HighscoreStage(game.facebook, score, this);
		}
		worldMode = true;
		friendsSelected = false;
		globalSelected = false;
		/**
		 * UI SETUP
		 * 
		 */
		this.batch = batch;
		// World units are fixed at 800x480 with the origin at the bottom left, which is the space
		// all the rectangles and draw positions below use.
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		
		friendsTab  = new Rectangle(139,386,Assets.friendsTab.getWidth(),Assets.friendsTab.getHeight());
		// The x offsets 139, 135 and 130 make each tab start a few pixels inside the previous one.
		// A tap in that strip hits both tabs, and the later check in render wins.
		globalTab = new Rectangle(135+friendsTab.getWidth(),386,Assets.globalTab.getWidth(),Assets.globalTab.getHeight());
		worldTab = new Rectangle(130+friendsTab.getWidth()+globalTab.getWidth(),386,Assets.worldTab.getWidth(),Assets.worldTab.getHeight());
		shareButton = new Rectangle(300,40,200,90);
		playButton  = new Rectangle(50,40,200,90);
		menuButton = new Rectangle(550, 40, 200,90);
		
		// The rectangle starts at the atlas region's packing offset, which is where the sprite
		// appears, since render places these sprites at (0,0).
		profileButton = new Rectangle (Assets.profileButton.getAtlasRegion().offsetX, Assets.profileButton.getAtlasRegion().offsetY, Assets.profileButton.getRegionWidth(), Assets.profileButton.getRegionHeight());
		achievementsButton = new Rectangle(Assets.achievementsButton.getAtlasRegion().offsetX, Assets.achievementsButton.getAtlasRegion().offsetY, Assets.achievementsButton.getRegionWidth(), Assets.achievementsButton.getRegionHeight());
		
		activeTab = Assets.friendsTab;
		secondTab = Assets.globalTab;
		thirdTab = Assets.worldTabSelected;
		shareSprite = Assets.shareButton;
		if(Platform.services!= null) {
			Platform.services.onMessage("Facebook Screen");
		}
		// Selected and plain sprites of each tab share a position, so swapping activeTab,
		// secondTab or thirdTab changes only the look.
		Assets.friendsTab.setPosition(friendsTab.x, friendsTab.y);
		Assets.friendsTabSelected.setPosition(friendsTab.x, friendsTab.y);
		Assets.globalTab.setPosition(globalTab.x, globalTab.y);
		Assets.globalTabSelected.setPosition(globalTab.x, globalTab.y);
		Assets.worldTab.setPosition(worldTab.x, worldTab.y);
		Assets.worldTabSelected.setPosition(worldTab.x, worldTab.y);
		touchPoint = new Vector3();
		InputMultiplexer plex = new InputMultiplexer();	
		// The multiplexer tries processors in order, so the leaderboard stage, when there is one,
		// sees input before the game does.
		if (highscoreStage != null) plex.addProcessor(highscoreStage);
		plex.addProcessor(game);
		Gdx.input.setInputProcessor(plex);
		messageBox = new ScorePopup();
		messageBox.setMessage("Beat this score and brag about it !");
		
			// count thresholds that were passed but are not yet claimed
			for(int i = 0; i<scoreThresholds.length; ++i){
				// Counts thresholds that are strictly exceeded and unclaimed. With progress 5200
				// and nothing claimed: 2500 and 5000 in the first set, 1000 to 5000 in the second,
				// and all four in the third give 11.
				if(!excludedThresholds[i] && Settings.achievementProgress > scoreThresholds[i]){
						++beatenCount;
					}
			}
		
		this.missionProgress = this.homeScreen.countCompletedMissions();

	}

	@Override
	public final void restart() {
		// Replaces this screen with a fresh game screen sharing the same batch.
		game.setScreen(new GameScreen(game, this.batch));

	}

	@Override
	public final void render(float delta) {
		LeaderboardScreen.timeCounter  += delta;
		/**
		 * REWARD PLAYER WITH 500 coins 
		 */
		if(!coinsRewarded){
				if(game.facebook != null && game.facebook.isLoggedIn()==true)
				{
					// Flips false to true, so this block cannot run again on this screen; the
					// stored flag stops it on later ones.
					coinsRewarded = !coinsRewarded;
					// Adds to the stored coin total rather than the totalCoins field, so the field
					// stays at its constructor value.
					Settings.putInt("totalCoins", Settings.getInt("totalCoins",0) + 500);
					Settings.putBoolean("get500Coins", true);
					Settings.putBoolean("isMissionFbDone", true);
					Settings.missionDone[0] = true;
				}
		}
		// Converts the pointer from screen pixels to the 800x480 world every frame; it is acted on
		// only when justTouched is true.
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (Gdx.input.justTouched()) {
			
			if (!dialogOpen && !networkErrorShown) {
		
			// Hit tests are separate ifs, not else-if, so one tap can trigger every region it
			// falls in.
			if (Hits.contains(this.playButton, touchPoint.x, touchPoint.y)){
				game.setScreen(new GameScreen(game,batch));

			}
			if (Hits.contains(this.menuButton, touchPoint.x, touchPoint.y)){
				game.setScreen(new LeaderboardScreen(game,batch));

			}
			if (Hits.contains(profileButton, touchPoint.x, touchPoint.y))
			{
				game.setScreen(new ShareScreen(game,batch, true));
			}
			if (Hits.contains(achievementsButton, touchPoint.x, touchPoint.y))
			{
				game.setScreen(new MenuScreen(game,batch, true));
			}
		
			if (Hits.contains(this.friendsTab, touchPoint.x, touchPoint.y)) {
				friendsSelected = true;
				worldMode = false;
				globalSelected = false;
				activeTab = Assets.friendsTabSelected;
				secondTab = Assets.globalTab;
				thirdTab = Assets.worldTab;
				if (highscoreStage != null) highscoreStage.showFriendsScores();
			}
			if (Hits.contains(this.globalTab, touchPoint.x, touchPoint.y)) {
				friendsSelected = false;
				worldMode = false;
				globalSelected = true;
				activeTab = Assets.friendsTab;
				secondTab = Assets.globalTabSelected;
				thirdTab = Assets.worldTab;
				if (highscoreStage != null) highscoreStage.showGlobalScores();
			}
			if (Hits.contains(this.worldTab, touchPoint.x, touchPoint.y)) {
				friendsSelected = false;
				worldMode = true;
				globalSelected = false;
				activeTab = Assets.friendsTab;
				secondTab = Assets.globalTab;
				thirdTab = Assets.worldTabSelected;
				
				if (highscoreStage != null) highscoreStage.showCleanScores();
			}
			if (Hits.contains(this.shareButton, touchPoint.x, touchPoint.y)) {
				// A missing platform service counts the same as no network and shows the error
				// popup.
				if(Platform.services != null && Platform.services.isNetworkAvailable()) {
					if(game.facebook !=  null) {
							if(game.facebook.isLoggedIn()==true){
								game.facebook.share("Check out this Awesome Game! ");
							}else
							{
								game.facebook.login();
							}
					} 
				} else {
					messageBox.setMessage("Network Connection not Available!");
				networkErrorShown = true;	
				messageBox.visible = true;
				}
			}
		
			
			}else { 
				// The popup decides whether the tap dismisses it; only then do both flags clear
				// and normal taps resume.
				if(messageBox.handleTouch(touchPoint)){
					dialogOpen = false;
					networkErrorShown = false;
				}
			}
		}
		if(game.facebook != null)
		{
			if(game.facebook.isLoggedIn()==true){
				shareSprite= Assets.shareButton;
				Assets.shareLabel.setSize(shareButton.width, shareButton.height);
				Assets.shareLabel.setPosition(shareButton.x, shareButton.y);
				Assets.shareButton.setPosition(shareButton.x, shareButton.y);

			}else
			{
				shareSprite= Assets.shareButton;
				Assets.shareLabel.setPosition(shareButton.x,shareButton.y);
				Assets.shareLabel.setSize(shareButton.width, shareButton.height);
			}
		}		
	
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		
		
		
		Assets.backgroundLayer1.setPosition(0, 0);
		Assets.backgroundLayer1.draw(batch);
		
		Assets.backgroundLayer2.setPosition(0, 0);
		Assets.backgroundLayer2.draw(batch);
		
		Assets.backgroundLayer3.setPosition(0, 0);
		Assets.backgroundLayer3.draw(batch);
		Assets.backgroundLayer4.setPosition(0, 0);
		Assets.backgroundLayer4.draw(batch);
		Assets.backgroundLayer5.setPosition(0, 0);
		Assets.backgroundLayer5.draw(batch);
		Assets.backgroundLayer6.setPosition(0, 0);
		Assets.backgroundLayer6.draw(batch);
		Assets.backgroundDetail.draw(batch);
		Assets.scorePanel.setPosition(132, 130);
		Assets.scorePanel.draw(batch);
		Assets.profileButton.setPosition(0, 0);
		Assets.achievementsButton.setPosition(0, 0);
		
		// Centres the score line horizontally: a text 200 wide starts at (800-200)/2 = 300.
		textWidth = new GlyphLayout(Fonts.main, "Score: " + displayScore).width;
		Fonts.main.draw(batch, "Score: " + displayScore, (800-textWidth)/2, 465);
		batch.draw(Assets.playButton,playButton.x,playButton.y,playButton.width,playButton.height);
		batch.draw(Assets.menuButton,menuButton.x,menuButton.y,menuButton.width,menuButton.height);
		batch.draw(Assets.shareButton,shareButton.x,shareButton.y,shareButton.width,shareButton.height);
		Assets.playLabel.setPosition(50, 45);
		Assets.playLabel.draw(batch);
		if(game.facebook != null)
			{
				if(game.facebook.isLoggedIn()==false){
				
					Assets.loginLabel.setPosition(310, 45);
					Assets.loginLabel.draw(batch);
				} else {
					Assets.shareLabel.setPosition(310, 40);
					Assets.shareLabel.draw(batch);
				}
			}
	Assets.menuLabel.setPosition(550, 45);
	Assets.menuLabel.draw(batch);
		// Later draws cover earlier ones, so where tabs overlap, secondTab appears on top.
		thirdTab.draw(batch);
		activeTab.draw(batch);
		secondTab.draw(batch);
		Assets.profileButton.draw(batch);
		Assets.achievementsButton.draw(batch);
			
		if(beatenCount > 0){
			// Single-digit counts draw at x 752 and larger counts at 749 to keep the number
			// roughly centred on the badge.
			if(beatenCount<10){
				Assets.countBadge.setPosition(735, 320);
				Assets.countBadge.draw(batch);
				Fonts.badge.draw(batch, ""+this.beatenCount, 752, 355);
			} else if(beatenCount >9){
				Assets.countBadge.setPosition(735, 320);
				Assets.countBadge.draw(batch);
				Fonts.badge.draw(batch, ""+this.beatenCount, 749, 355);
			}
		}
			
			if(missionProgress>0){
				if(this.missionProgress< 10){
					Assets.missionBadge.setPosition(24,400);
					Assets.missionBadge.setRotation(-8);
					Assets.missionBadge.draw(batch);
					// Shows completed missions out of 40 on a badge tilted 8 degrees clockwise.
					Fonts.badge.draw(batch, this.missionProgress+"/40", 50,443);
				} else if(this.missionProgress> 9){
					Assets.missionBadge.setPosition(24,400);
					Assets.missionBadge.setRotation(-8);
					Assets.missionBadge.draw(batch);
					Fonts.badge.draw(batch, this.missionProgress+"/40", 45,443);
				} 
			}
		batch.end();
		// The sprite batch is ended above, so the stage's own drawing does not nest inside it.
		if(!dialogOpen && !networkErrorShown){
		if (!worldMode) 
		{
			if(Platform.services != null && Platform.services.isNetworkAvailable()) {
				// The stage is shown only when the network is up and the user is logged in;
				// otherwise sign-in prompts take its place.
				if ( game.facebook != null && game.facebook.isLoggedIn() == true) {
					highscoreStage.act(delta);
					highscoreStage.draw();
				} else  {
					batch.begin();
					Fonts.main.setColor(colors[2]);
					if (friendsSelected)
					Fonts.main.draw(batch, "Sign in to see your friends score! ", 210f, 380f, 380, Align.center, true);
					Fonts.main.setColor(colors[1]);
					Fonts.main.draw(batch, "Login to Facebook and get 500 Coins", 210f, 280f, 380, Align.center, true);
					
					Fonts.main.setColor(colors[2]);
					if(globalSelected)
					Fonts.main.draw(batch, "Sign in to play globally! ", 210f, 380f, 380, Align.center, true);
					Fonts.main.setColor(colors[1]);
					Fonts.main.draw(batch, "Login to Facebook and get 500 Coins", 210f, 280f, 380, Align.center, true);
					// Fonts.main keeps its colour after drawing, so it is reset to white for later
					// draws.
					Fonts.main.setColor(Color.WHITE);
					batch.end();
				}
			} else { 
				batch.begin();
				Fonts.main.draw(batch, "Network connection not available ", 260f, 360f, 240, Align.center, true);
				Fonts.main.setColor(Color.WHITE);
				batch.end();
			}
			
		} else { 
			batch.begin();
			// One line height sets the spacing: with a height of 20, the four stat lines sit at y
			// 380, 350, 320 and 290.
			float textHeight = new GlyphLayout(Fonts.main, "Score                  : "+ displayScore).height;
			Fonts.main.setColor(colors[0]);
			Fonts.main.draw(batch,"           Score : "+ displayScore, 180f, 380f);
			Fonts.main.setColor(colors[1]);
			Fonts.main.draw(batch,"   All Time Best : "+ bestScore, 180f, 380f-textHeight-10);
			Fonts.main.setColor(colors[2]);
			Fonts.main.draw(batch,"Distance Covered : "+ distance, 180f,380f-2*textHeight-20);
			Fonts.main.setColor(colors[3]);
			// The label is blank spaces; the bonus icon drawn next fills that gap.
			Fonts.main.draw(batch,"                              : "+ bonus, 180f, 380f-3*textHeight-30);	
			Fonts.main.setColor(colors[0]);
			Assets.bonusIcon.setPosition(320, 180);
			Assets.bonusIcon.draw(batch);
			Fonts.main.setColor(Color.WHITE);
			batch.end();
		}
		
		}else  {
			// While a message is up, only the popup is drawn over the scene, with no leaderboard
			// or stats.
			batch.begin();
			messageBox.draw(batch);
			batch.end();
		}
	}

}
