/*
 * Timed task that, each time it runs, moves the game's player down (direction 100).
 */
package myApp;

import TeltaRo.TimedTask;

final class DownMover extends TimedTask {
	
	private final BoxGame game; 

	DownMover(BoxGame game){		
		this.game=game;
		}
	
	public final void execute()
	{
		game.movePlayer(100);
	}
}
