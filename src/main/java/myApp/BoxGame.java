package myApp;

import TeltaRo.AppScreen;
import TeltaRo.AppState;
import TeltaRo.ByteBuffer;
import TeltaRo.KeyConfigScreen;
import TeltaRo.ListScreen;
import TeltaRo.MenuScreen;
import TeltaRo.RecordStoreFile;
import TeltaRo.TimedTask;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sokoban-style game screen. Cell codes are listed where the board is allocated. state is 103
 * while playing, 110 while celebrating and 111 when all levels are done.
 */
public final class BoxGame extends AppScreen
{

	private int celebrateTicks;
	/* celebrateTicks is supposed to hold the number of ticks that show the celebration animation */
	
	private int state;
	/* state holds the game's current running state. */ 
	
	private Image infoBarImage;
	private int maxLevel;
	
	private String levelPack;
	
	private boolean dragging;
	private boolean playing;
	private TimedTask rightMover;
	private TimedTask leftMover;
	private TimedTask downMover;
	private TimedTask upMover;
	private int moveCount;
	private int levelNumber;
	private boolean menuRequested;
	private Image boardImage;
	private int[][] board;
	private int[][] undoBoard;

	private int cellSize;
	private boolean levelLoaded;
	
	protected final void onReady()
	{
		AppState.backgroundColor=0xFF000000;
		AppState.highlightColor=0xFF00FF00;
		
		/* seed the shared random number generator */
		AppState.random=new Random();
		AppState.random.setSeed(System.currentTimeMillis());

		/* allocate the board -- each cell is 0 empty, 1 wall, 2 player,
		 * 3 player on a hole, 4 hole, 5 box or 6 box on a hole */
		board=new int[10][10];
		
		int longDimension=screenWidth;
		if (screenHeight>screenWidth) longDimension=screenHeight;
		// Example: on a 240x320 screen, 320/11 gives 29-pixel cells. The 10-cell board is 290
		// pixels, so it can exceed the short side; renderContent keeps the player centred instead.
		cellSize=longDimension/11;
		
		try {
			infoBarImage=Image.createImage(this.getClass().getResourceAsStream("/infobar.png"));
		}
		catch (Exception e){}
		
		clearBoard();
		buildBoardImage();
		levelLoaded=false;

		appName="heavy box 2";
		author="sample studio";
		website="samplestudio.example";
		helpText=appName + " help:\n"
		+"This is a classic game where you have"
		+" to push the heavy boxes to put them in"
		+" place (on the little green squares)."
		+" The boxes are heavy, you can only push"
		+" one box at a time."
		;

		aboutText=appName+"\n"
		+"v1.0"+"\n"
		+"by "+author+"\n"

		+"\n"
		+website;

		goodbyeText="\nThanks for playing "+appName+".\n"
		+"For more games visit "+website;

		// Key order sets keyCodes indices: 0-3 are up, down, left and right, and 5 is menu.
		String[]keyNames={"up", "down", "left", "right", "select", "menu"};
		KeyConfigScreen keyConfig;
		keyConfig=new KeyConfigScreen();
		keyConfig.restore(keyNames);

		//build the main menu
		String menuItems[]={"play game","kbd.config","help","about","exit"};
		ListScreen mainMenu;
		mainMenu=new ListScreen(appName,menuItems);		

		//menu loop
		while(!AppState.stopRequested)
		{	
			while(AppState.paused) pause(20);

			String action=mainMenu.select();
			pause(20);

			if(action.startsWith("exit"))
			{
				shutdown();
			}
			if(action.startsWith("kbd.config"))
			{
				String[] cfg={"up","down","left","right","select","menu"};
				KeyConfigScreen cfgScreen;
				cfgScreen=new KeyConfigScreen();
				cfgScreen.confirm();
				cfgScreen.configure(cfg);
			}
			if(action.startsWith("help")) showMessage(helpText);
			if(action.startsWith("about")) showMessage(aboutText);


			if(action.startsWith("play game"))
			{
				String[] menuLevelPack={"level pack 1", "level pack 2"};

				ListScreen selectLevelPackMenu;
				selectLevelPackMenu=new ListScreen("select", menuLevelPack);

				do {
					levelPack=selectLevelPackMenu.select();
				} while (levelPack==null||levelPack.length()<=0);
				
				/* ok, determine how many levels we can include in our menu.
				 * all that we know is that the levels are named "N.txt"
				 * and that all the levels up to the max are there. */
				int levelCount=1;
				// Counts levels by loading 1.txt, 2.txt and so on until one fails. If files 1 to
				// 12 exist, the loop stops at 13 and levelCount becomes 12. This overwrites the board, so
				// playLevel loads the chosen level again.
				while (true) {
					levelNumber=levelCount;
					loadLevel(levelPack);
					if (!levelLoaded) break;
					levelCount++;
				}
				levelCount--;
				
				//first we must get our max level
				maxLevel=1;
				// With no saved "vb" record, maxLevel stays 1 and only level 1 is open.
				loadProgress(levelPack);
				
				String[] levelItems=new String[levelCount];
				for(int i=0;i<levelCount;i++)
				{
						if (i<maxLevel)
							levelItems[i]=""+(i+1);
						else levelItems[i]=""+(i+1)+" [locked]";
				}
				MenuScreen selectLevelMenu;
				selectLevelMenu=new MenuScreen("select level",levelItems);
				String choice;
				// Guards the index: maxLevel can be one past the last level after the final level
				// is beaten.
				if (maxLevel<=levelCount) selectLevelMenu.setSelected(maxLevel-1);
				do
				{
					choice=selectLevelMenu.select();
				} while (choice.length()>=5);
				if (choice.length()!=0)
				{
					levelNumber=Integer.parseInt(choice);
					AppState.midlet.setDisplayable(
							AppState.currentScreen
					);

					playLevel();
					playing=false;
				}
			}
		}

	}


	private void playLevel()
	{
		state=103;	
		menuRequested=false;
		dragging=false;
		
		loadLevel(levelPack);
		undoBoard=null;
		
		upMover=new UpMover(this);
		downMover=new DownMover(this);
		leftMover=new LeftMover(this);
		rightMover=new RightMover(this);

		playing=true;
		while (!AppState.stopRequested) {

			// Play pauses while the canvas cannot draw.
			while (AppState.paused || !canDraw) {
				pause(20);
				repaint();
			}

			if (state==103)
			{
				if (menuRequested)
				{
				menuRequested=false;

				String menuItems[]={"resume","undo","restart level","exit"};

				ListScreen menu;
				menu=new ListScreen("menu",menuItems);
				String action=menu.select();

				if (action.length()==0)
					AppState.midlet.setDisplayable(
							AppState.currentScreen
					);
				if(action.startsWith("resume"))
					AppState.midlet.setDisplayable(
							AppState.currentScreen
					);
				if(action.startsWith("exit"))
				{
					goodbyeText="Thanks for playing "+appName+"\n"
					+"For more games visit "+website;

					showMessage(goodbyeText);
					return;
				}
				
				if(action.startsWith("undo"))
				{
					AppState.midlet.setDisplayable(
							AppState.currentScreen
					);
					
					if (undoBoard!=null)
						if (levelLoaded)
						{
							// Undo goes back only one step: undoBoard is cleared, and saveUndo had
							// counted the move.
							for(int x=0;x<board.length;x++)
								for(int y=0;y<board[0].length;y++)
									board[x][y]=undoBoard[x][y];
							undoBoard=null;
							moveCount--;
						}
					
				}

				if(action.startsWith("restart level"))
				{
					AppState.midlet.setDisplayable(
							AppState.currentScreen
					);
					loadLevel(levelPack);
					undoBoard=null;
				}

				}

				// Only state 103 is set here. The move to 111 happens in renderContent, driven by
				// the repaint below.
				if (isSolved())
				{					
					celebrateTicks=0;
					state=110;
				}
			}
			else
				if (state==111) //all levels completed
				{
					goodbyeText="THE END."+"\n"
					+"Thanks for playing "+appName+"\n"
					+"For more games visit "+website;
					showMessage(goodbyeText);
					return;					
				}
			repaint();
			pause(15);
		}
	}

	public final void renderContent(Graphics g)
	{
		if(!playing) return;

		int cols=board.length;
		int rows=board[0].length;
		
		int width=cols*cellSize;
		int height=rows*cellSize;

		int origx=(screenWidth-width)/2;
		int origy=(screenHeight-height)/2;

		g.setColor(0xFF000000);
		g.fillRect(0,0,screenWidth,screenHeight);
		
		int x,y;
		x=0;
		y=0;
		// If several cells hold a player, the last one found wins.
		for(int i=0;i<board.length;i++)
			for(int j=0;j<board[0].length;j++)
				if ((board[i][j]==2)||(board[i][j]==3))
				{
					x=i;
					y=j;
				}
		
		x=x*cellSize+cellSize/2;
		y=y*cellSize+cellSize/2;
		// Shifts the origin so the centre of the player's cell lands on the screen centre.
		origx=origx-x+screenWidth/2;
		origy=origy-y+screenHeight/2;
		
		g.drawImage(boardImage, origx-1, origy-1, Graphics.TOP| Graphics.LEFT);

		// && binds tighter than ||, so the board is drawn while playing or during the first 25
		// celebration ticks.
		if((state==103)||(state==110)&&(celebrateTicks<25))
		{
			if (!levelLoaded)
			{
				return;
			}
			//board rendering
			g.setColor(AppState.highlightColor);

			for(x=0;x<cols;x++)
				for(y=0;y<rows;y++)
				{

					if (board[x][y]==1)
						g.fillRect(origx+x*cellSize,
								origy+y*cellSize,
								cellSize, cellSize);					
					if ((board[x][y]==2)||(board[x][y]==3))
						g.fillArc(origx+x*cellSize+2,
								origy+y*cellSize+2,
								cellSize-4, cellSize-4,0,360);				
					if ((board[x][y]==5)||(board[x][y]==6))
					{
						g.drawRect(origx+x*cellSize+2,
								origy+y*cellSize+2,
								cellSize-5, cellSize-5);
						g.drawRect(origx+x*cellSize+1,
								origy+y*cellSize+1,
								cellSize-3, cellSize-3);
					}						
					//this last items paints the hole, that is, the place there the box goes
					if ((board[x][y]==4)||(board[x][y]==6))
						g.fillRect(
								origx+x*cellSize+cellSize/4,
								origy+y*cellSize+cellSize/4,
								cellSize/2, cellSize/2);

				}

			int gridHiliteColor = tint(128);
			g.setColor(gridHiliteColor);

			for(x=0;x<cols;x++)
				for(y=0;y<rows;y++)
				{
					if (board[x][y]==1)
						g.drawRect(origx+x*cellSize+1,
								origy+y*cellSize+1,
								cellSize-3, cellSize-3);
				}

			g.setColor(AppState.highlightColor);
			
			/* draw move count and level number over the info bar,
			 * whose height follows the font's height. */

			int barHeight=(int)(g.getFont().getHeight()*1.5);

			g.drawImage(infoBarImage,
					0, screenHeight-barHeight,
					Graphics.TOP| Graphics.LEFT
			);

			g.drawString("level: "+levelNumber,
					10,
					(int)(screenHeight-barHeight*.75),
					Graphics.TOP| Graphics.LEFT
			);

			g.drawString("moves: "+moveCount,
					screenWidth-10,
					(int)(screenHeight-barHeight*.75),
					Graphics.TOP| Graphics.RIGHT
			);
		}

		/* there is a short celebration: after 25 ticks the next
		 * level is loaded and progress saved, after 50 ticks
		 * play goes on (or the game ends). */
		if (state==110)
		{
			celebrateTicks++;
			if (celebrateTicks==25)
			{
				levelNumber++;
				loadLevel(levelPack);
				// Progress is saved only when it passes the stored maximum. reset leaves a single
				// record, which is the one loadProgress reads. The byte layout must match the loop
				// in loadProgress: "vb", tag 112 with maxLevel, then end marker 101.
				if (levelNumber>maxLevel)
				{
					maxLevel=levelNumber;
					
					ByteBuffer buf;
					buf=new ByteBuffer(1000);
					buf.writeString("vb");
					buf.writeInt(112);				
					buf.writeInt(maxLevel);
					buf.writeInt(101);
					
					RecordStoreFile recordStoreFile;
					recordStoreFile=new RecordStoreFile(levelPack);
					recordStoreFile.open();
					recordStoreFile.reset();
					recordStoreFile.addRecord( buf.getData() );
					recordStoreFile.close();						
				}
				
			}
			if (celebrateTicks>50)
			{
				// If no next level file was found at tick 25, the game is over and any held-key
				// repeat tasks are stopped.
				if (!levelLoaded) /* game completed */
				{
					upMover.cancel();
					downMover.cancel();
					leftMover.cancel();
					rightMover.cancel();
					state=111;
				}
				else state=103;
			}

		}

	}

	protected final void keyPressed(int k)
	{
		if(AppState.keysEnabled==false) return;
		
		// Menu is checked before the levelLoaded guard, so it still opens with no level.
		if (k==keyCodes[5])
			menuRequested=true;
		
		if (!levelLoaded) return;
		
		if (k==keyCodes[0])
		{
			// One step right away; the repeat task continues it while the key is held, until
			// keyReleased cancels it.
			movePlayer(117);
			if (upMover.done)
				upMover.startTask();
		}

		if (k==keyCodes[1])
		{
			movePlayer(100);
			if (downMover.done)
				downMover.startTask();
		}

		if (k==keyCodes[2])
		{
			movePlayer(108);
			if (leftMover.done)
				leftMover.startTask();
		}

		if (k==keyCodes[3])
		{
			movePlayer(114);
			if (rightMover.done)
				rightMover.startTask();
		}
		
	}

	protected final void keyReleased(int k)
	{
		if(AppState.keysEnabled==false) return;
		if (!levelLoaded) return;

		if (k==keyCodes[0])
			upMover.cancel();
		if (k==keyCodes[1])
			downMover.cancel();
		if (k==keyCodes[2])
			leftMover.cancel();
		if (k==keyCodes[3])
			rightMover.cancel();
	}

	protected final void pointerPressed(int x, int y)
	{
		if (AppState.touchMode==false) return;
		// A tap in the top quarter of the screen opens the menu. The tap position is kept as the
		// drag anchor.
		if (y<(screenHeight/4))
		{
			menuRequested=true;
		}
		AppState.dragX=x;
		AppState.dragY=y;
	}

	protected final void pointerDragged(int x, int y)
	{
		if (AppState.touchMode==false) return;
		if (dragging) return;
		int dx=x-AppState.dragX;
		int dy=y-AppState.dragY;
		// A drag must pass 5 pixels on one axis. The larger axis decides the direction, and equal
		// offsets move nothing.
		if (
				(absValue(dx)>5)
				||
				(absValue(dy)>5)
		)
		{
			if (absValue(dx)>absValue(dy))
			{
				if (dx>0) movePlayer(114);
				if (dx<0) movePlayer(108);
			}
			
			if (absValue(dx)<absValue(dy))
			{
				if (dy>0) movePlayer(100);
				if (dy<0) movePlayer(117);
			}
			AppState.dragX=x;
			AppState.dragY=y;
			repaint();
			
			// Only one move per touch; pointerReleased clears the flag.
			dragging=true;
		}
	}

	protected final void pointerReleased(int x, int y)
	{
		if (AppState.touchMode==false) return;
		dragging=false;
	}	
	
	
	
	private void buildBoardImage()
	{
		int cols=board.length;
		int rows=board[0].length;
		
		int width=cols*cellSize+2;
		int height=rows*cellSize+2;
		
		boardImage=Image.createImage(width, height);
		Graphics g;
		g=boardImage.getGraphics();
		
		//clear
		g.setColor(0);
		g.fillRect(0,0,boardImage.getWidth(),boardImage.getHeight());
		//paint border
		g.setColor(AppState.highlightColor);
		g.drawRect(0,0,
				boardImage.getWidth()-1,
				boardImage.getHeight()-1);
		
		//paint grid
		g.setColor(tint(
				32
		));
		for(int x=0;x<cols;x++)
			for(int y=0;y<rows;y++)
			{
				g.drawRect(x*cellSize+1, y*cellSize+1, cellSize-1, cellSize-1);
			}
		
		
		
	}

	/**
	 * Restores what lay under the player: floor (0) or hole (4).
	 */
	private void vacateCell(int x, int y) {
		if (board[x][y]==2)
				board[x][y]=0;
			else
				if (board[x][y]==3)
					board[x][y]=4;
	}
	
	
	//direction is 117 (up), 100 (down), 108 (left) or 114 (right).
	//if the move is not possible, the board stays unchanged.
	void movePlayer(int direction)
	{
		
		if (!levelLoaded) return;
		
		int x=0;
		int y=0;

		int nx=0;
		int ny=0;

		int fx=0;
		int fy=0;

		//look for the player
		for(int i=0;i<board.length;i++)
			for(int j=0;j<board[0].length;j++)
				if ((board[i][j]==2)||(board[i][j]==3))
				{
					x=i;
					y=j;
				}

		nx=x;
		fx=x;
		ny=y;
		fy=y;

		if (direction==117)
		{
			ny=y-1;
			fy=y-2;
		}
		if (direction==100)
		{
			ny=y+1;
			fy=y+2;
		}
		if (direction==108)
		{
			nx=x-1;
			fx=x-2;
		}
		if (direction==114)
		{
			nx=x+1;
			fx=x+2;
		}

		/* before considering a movement, we must ensure
		 * that it is possible!
		 * 
		 * to do this, onsider the possible 4 movements, and the 
		 * conditions required to avoid an out of bands error. */

		if (direction==117)
		{
			// Edge checks come before any indexing with nx or ny, so a move at the border returns
			// without touching the board.
			if (y==0)
				return;
		}
		if (direction==100)
		{
			if (y==board[0].length-1)
				return;
		}
		if (direction==108)
		{
			if (x==0)
				return;
		}
		if (direction==114)
		{
			if (x==board.length-1)
				return;
		}

		/* if in the destination cell there is a wall, forbid the movement.
		 * we'll discriminate between free and non free cells after we have 
		 * moved a box. */

		if (board[nx][ny]==1)	return;

		/* if the destination cell is a hole, put it to the player */

		if (board[nx][ny]==4)
		{
			/* copy the board to the undo */
			saveUndo();

			vacateCell(x,y);
					board[nx][ny]=3;
			return;
		}

		/* if the destination cell is free, then go there. */

		if (board[nx][ny]==0)
		{	
			saveUndo();
			vacateCell(x,y);
			board[nx][ny]=2;

			return;
		}



		/* the box case.
		 * if the destination cell is a box, then:
		 * we'll compare the box destination cell, and
		 * if it is a hole, we put a beaten down hole. in this case.
		 * additionally, the destination of the beaten down hole will
		 * dictate if it is allowed or not... */


		/* cheking the box case */

		if (board[nx][ny]==5)
		{

			// The box's far cell fx/fy must also be inside the board.
			if (direction==117)
			{
				if (ny==0)
					return;
			}
			if (direction==100)
			{
				if (ny==board[0].length-1)
					return;
			}
			if (direction==108)
			{
				if (nx==0)
					return;
			}
			if (direction==114)
			{
				if (nx==board.length-1)
					return;
			}

			/* the box cannot move a place occupied by a wall,
			 * by a flat box, or by a beaten down hole, or else
			 * it cannot be pushed. */

			if (board[fx][fy]==1) return;
			if (board[fx][fy]==5) return;
			if (board[fx][fy]==6) return;	
			
			/* ok, let's do it, beat that box baby! */
			
			if (board[fx][fy]==0)
			{
				// saveUndo runs before any change, so undo restores the board as it was before the
				// move.
				saveUndo();
				vacateCell(x,y);
				board[fx][fy]=5;
				board[nx][ny]=2;
			}
			else
				if (board[fx][fy]==4)
				{
					saveUndo();
					vacateCell(x,y);
					board[fx][fy]=6;
					board[nx][ny]=2;
				}
			
			return;
		}

		/* the beaten down hole case 
		 * so, where can the box go? */
		
		if (board[nx][ny]==6)
		{

			if (direction==117)
			{
				if (ny==0)
					return;
			}
			if (direction==100)
			{
				if (ny==board[0].length-1)
					return;
			}
			if (direction==108)
			{
				if (nx==0)
					return;
			}
			if (direction==114)
			{
				if (nx==board.length-1)
					return;
			}

			/* the box cannot move a place occupied by a wall,
			 * by another box, or by another beaten down hole, or else
			 * it cannot be pushed. */

			if (board[fx][fy]==1) return;
			if (board[fx][fy]==5) return;
			if (board[fx][fy]==6) return;	
			
			if (board[fx][fy]==0)
			{
				saveUndo();
				vacateCell(x,y);
				
				board[fx][fy]=5;
				// The box leaves a hole behind it, so the player now stands on a hole (3).
				board[nx][ny]=3;
			}
			else
				if (board[fx][fy]==4)
				{
					saveUndo();
					vacateCell(x,y);
					board[fx][fy]=6;
					board[nx][ny]=3;
				}
			
			return;
		}

	}

	/**
	 * Keeps one previous board and counts the move, so moveCount only grows on real moves.
	 */
	private void saveUndo() {
		undoBoard=
			new int[board.length][board[0].length];
		for(int x=0;x<board.length;x++)
			for(int y=0;y<board[0].length;y++)
				undoBoard[x][y]=board[x][y];
		moveCount++;
	}

	
	/* sets levelLoaded if it was able to load it */
	private void loadLevel(String levelPack)
	{			
		// Also resets moveCount and undo, so restart and next level begin from zero moves.
		String levelFile="/levels/"+levelPack+"/"+levelNumber+".txt";
		undoBoard=null;
		moveCount=0;
		InputStream resource;
		byte[] data;
		int dataPos;

		resource=getClass().getResourceAsStream(levelFile);
		try {
			data=new byte[resource.available()];
			resource.read(data);
			resource.close();
			dataPos=0;
		}
		catch (Exception e){
			/* on failure, the level is not loaded. */
			levelLoaded=false;
			return;
		}
		// Rows are outer and columns inner, so each text line in the file is one board row.
		// Anything but digits and '-' is skipped, and '-' reads as 0 (empty).
		for(int y=0;y<board[0].length;y++)
		{
			for(int x=0;x<board.length;x++)
			{
				byte v=0;
				while (((v<0x30)||(v>0x39))&&(v!=0x2D)) //skip anything but digits and '-'
				{
					v=data[dataPos];
					dataPos++;
				}
				if (v==0x2D) v=0x30;
				v-=0x30;
				board[x][y]=v;
			}
		}
		
		levelLoaded=true;
		
	}	
	
	/**
	 * Solved when no box stands off a hole (code 5). A level with no boxes counts as solved at
	 * once.
	 */
	private boolean isSolved()
	{
		for(int x=0;x<board.length;x++)
			for(int y=0;y<board[0].length;y++)
				if (board[x][y]==5)
					return false;

		return true;

	}

	private void clearBoard()
	{
		for(int x=0;x<board.length;x++)
			for(int y=0;y<board[0].length;y++)
				board[x][y]=0;        	
	}
		
	private int loadProgress(String levelPack)
	{
		int result=0;
		String header;
		
		RecordStoreFile recordStoreFile;
		
		recordStoreFile=new RecordStoreFile(levelPack);
		recordStoreFile.open();

		header=recordStoreFile.readPrefix(1,5);
		
		if (header.startsWith("vb"))
		{
			ByteBuffer buf;
			buf=new ByteBuffer(1000);
			buf.load(recordStoreFile.readBytes(1));
			
			buf.writeString("vb");
			int readValue=buf.readInt();
			// Reads tag/value pairs until the end marker 101. Tag 112 carries maxLevel.
			while(readValue!=101)
			{
				if (readValue==112) maxLevel=buf.readInt();
				readValue=buf.readInt();	
			}
		}
		else result=-1;
		
		recordStoreFile.close();

		return result;
	}
	
}
