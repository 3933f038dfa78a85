import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *  This class creates the main window of the
 *  program.
 */
public class JBBReplay extends JFrame {
	
	/**  Version number of the program  */
	public static final String VERSION = "v0.5.6";
	
	// Internal constants for regex patterns
	private static final int P_MOVE   = 1;
	private static final int P_BALL   = 2;
	private static final int P_STATUS = 3;
	private static final int P_TURN   = 4;
	private static final int P_ACTION = 5;
	private static final int P_PLAYER = 6;
	private static final int P_NAME   = 7;
	private static final int P_SELECT = 8;
	private static final int P_BLOCK  = 9;
	private static final int P_RACE   = 10;
	
	/**  The board on which the players are drawn  */
	static Board board;
	/**  The ball is associated to a certain player whenever it is
	 *   carried by the player. The last known location of the ball
	 *   on the board is stored in this variable.
	 */
	static Ball  ball;
	
	/**  Website from which to download files  */
	static String website;
	/**  The path on the website from which to open files  */
	static String webpath;

	// some status variables
	boolean turn = false;   // which team's turn it is
	int half = 1;       // which half of the game it is
	
	int blockDie    = 0;  // The value of the block die
	int action      = 0;  // Which action was performed
	int redTurn, blueTurn, redScore, blueScore;
	int disableRedraw = 0; // redrawing is suspended while this is above zero
	boolean inGroup = false;
	
	/**  The players of the replay in a known state.  */
	static Player[] players = new Player[32];
	/**  Board position of players.  */
	static int[][] boardArray = new int[15][30]; // Player locations on the board
	
	// GUI components
	Insets insets;
	JTextArea  logField;
	JTextArea  commandField;
	JScrollPane logScroll;
	JScrollPane commandScroll;
	
	/**  Handler of the replay file  */
	private BufferedReader logReader;
	/**  Panel with info on the current game state  */
	private DisplayPanel   displayPanel;
	/**  Panel for replay controls  */
	private ReplayPanel    replayPanel;
	/**  Panel for action related info  */
	private ActionPanel    actionPanel;
	/**  Panel for displaying player info  */
	private PlayerPanel    playerPanel;
	private Player displayedPlayer;
	
	/**  Utility function to show a popup message
	 *   @param message Text to display
	 */
	static void info (String message) {
		JOptionPane.showMessageDialog( null, message );
	}
	
	/**  Utility function to show a popup message and then exit the program
	 *   @param message Text to display
	 */
	static void die (String message) {
		JOptionPane.showMessageDialog( null, message, "Oops!",
					       JOptionPane.ERROR_MESSAGE );
		System.exit(0);
	}
	
	/**  Main function that initialises a whole lot of stuff  */
	public JBBReplay(){
		super( "JBBReplay "+VERSION );

		// Quit the program when the main window is closed
		super.addWindowListener( new WindowAdapter() {
			public void windowClosing (WindowEvent e) {
				System.exit( 0 );
			}
		} );
		
		// Get insets
		insets = getInsets();
		
		// Setup GUI
		logField = new JTextArea( 10, 40 );
		logField.setEditable( false );
		commandField = new JTextArea( 10, 40 );
		commandField.setEditable( false );

		// The field is very, very necessary, so if it is missing we can't continue.
		try {
			// Constructing the board is where the field image is loaded. Without it the program
			// exits, because nothing can be drawn.
			board = new Board( this, "field.jpg" );
		}
		catch (Exception e) {
			die( "Unable to find 'field.jpg'." );
		}

		logScroll = new JScrollPane( logField );
		logScroll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
		logScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		commandScroll = new JScrollPane( commandField );
		commandScroll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
		commandScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

		displayPanel = new DisplayPanel();
		replayPanel  = new ReplayPanel( this );
		actionPanel  = new ActionPanel();
		playerPanel = new PlayerPanel();

		// Calculate layout
		GridBagLayout      gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		this.getContentPane().setLayout( gb );

		c.gridwidth  = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx    = 1;
		c.fill       = GridBagConstraints.BOTH;
		c.anchor     = GridBagConstraints.CENTER;
		this.getContentPane().add( displayPanel, c );
		
		c.fill = GridBagConstraints.NONE;
		this.getContentPane().add( board, c );

		c.fill       = GridBagConstraints.BOTH;
		c.gridwidth  = 1;
		c.weightx     = 1.0;
		this.getContentPane().add( replayPanel, c );
		this.getContentPane().add( actionPanel, c );
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx   = 1.0;
		this.getContentPane().add( playerPanel, c );
		
		c.gridwidth = 1;
		this.getContentPane().add( logScroll, c );

		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.getContentPane().add( commandScroll, c );


		// Initialise menu
		setupMenu();

		// Pack, centralize and display
		this.pack();
		JBBReplay.centralize( this );
		this.setResizable( false );
		
		// Initialise the logParser class for pattern matching
		logParser = new LogParser();
		initMatchers();
	}

	/** Display the player from the board location (x, y).
	 *   This is used to display player info in the side panel.
	 */
	public void displayPlayer(int x, int y) {
		// Coordinates outside the 30x15 board are ignored. Hovering over an empty cell clears the
		// panel.
		if(boardArray == null || x < 0 || y < 0 || x > 29 || y > 14) return;
		int num = boardArray[y][x];
		if(num != -1){
			// The panel is refreshed only when the player changes.
			if(displayedPlayer != players[num]) {
				displayedPlayer = players[num];
				playerPanel.displayPlayer(players[num]);
			}
		}
		else{
			clearPlayer();
		}
	}
	
	/**  Clear the displayed player */
	public void clearPlayer() {
		if (displayedPlayer != null) {
			displayedPlayer = null;
			playerPanel.clearPlayer();
		}
	}
	
	/** Place the component in the centre of the screen
	 *   @param component The component to place
	 */
	public static void centralize (Component component) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int width            = component.getWidth();
		int height           = component.getHeight();
		component.setLocation( (screenSize.width - width) / 2, (screenSize.height - height) / 2 );
	}
	
	/** Setup up the menu and its actions */
	private void setupMenu () {
		JMenuBar menu  = new JMenuBar();
		this.setJMenuBar( menu );
		JMenu fileMenu = new JMenu( "File" );
		menu.add( fileMenu );
		
		if (website != null) {
			JMenuItem siteItem = new JMenuItem( "Load from " + website );
			siteItem.addActionListener( new ActionListener() {
				public void actionPerformed (ActionEvent e) {
					JBBReplay.this.haltReplay();
					JBBReplay.this.initialize();
				}
			} );
			fileMenu.add( siteItem );
		}

		JMenuItem fileItem = new JMenuItem( "Load from file" );
		fileItem.addActionListener( new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				JBBReplay.this.haltReplay();
				JBBReplay.this.initialize( true );
			}
		} );
		fileMenu.add( fileItem );

		fileMenu.addSeparator();

		JMenuItem quitItem = new JMenuItem( "Quit" );
		quitItem.addActionListener( new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				System.exit( 0 );
			}
		} );
		fileMenu.add( quitItem );
	}
	
 	private LogParser logParser;
	
	/**  Initialise the pattern matcher with a set of patterns.  */
	private void initMatchers() {
		// Two log formats map to P_MOVE. Which pattern matched is read back through getIdentifier.
		logParser.addPattern(P_MOVE, "(\\d+) moved .* \\(\\s*(-?\\d+),\\s*(-?\\d+)\\s*\\)");
		logParser.addPattern(P_MOVE, "(\\d+) : move player .*Point\\[x=(\\d+),y=(\\d+)\\]");
		logParser.addPattern(P_BALL, "Ball\\s+.*\\s*\\(\\s*(-?\\d+),\\s*(-?\\d+)\\s*\\)");
		logParser.addPattern(P_STATUS,
			  "(\\d+):\\s+status changed from (\\d+) to (\\d+).*" );
		logParser.addPattern(P_TURN,
			  "(Ball in play\\.\\s+|Waiting for )?(.*) (start|to finish) TURN:\\s+(\\d+).*");
		logParser.addPattern(P_ACTION,
			  "^(Block|Foul|Blitz|Pass|Normal move|Handoff) selected\\.$");
		logParser.addPattern(P_PLAYER,
			  "^Player (\\d+): ([^ ]+) ([^0-9]+) (\\d+) (\\d+) (\\d+) (\\d+) \\[(.*)\\]$");
		logParser.addPattern(P_NAME, "^(Team|Player) (\\d+) name: (.*)$" );
		logParser.addPattern(P_RACE, "^Team (\\d+) race: (.*)$" );
		logParser.addPattern(P_SELECT, "^(\\d+): Select an action for .*" );
		logParser.addPattern(P_BLOCK, "^(\\d+) blocked\\.$");
	}
	
	/**  Initialise the board (clear all players etc.)  */
	private void initBoard () {
		// Remove team names
		board.clearTeamNames();

		for (int y = 0; y < 15; y++) {
			for ( int x = 0; x < 30; x++ ) { //clear players from board.
				boardArray[ y ][ x ] = ( -1 ); //clear arrays.
			}
		}
	}
	
	/**  Clear all players.  */
	private void initPlayers () {
		for( int i=0; i<32; i++ ){
			players[ i ] = null ;
		}
	}
	
	/**  Stops the current replay  */
	public void haltReplay () {
		replayPanel.haltReplay();
	}

	// This makes sure notification of the GUI happens in batch
	/**  Disable redrawing of the board.
	 *   This is used in complicated actions so that the GUI doesn't get confused
	 */
	public void disableRedraw () {
		// This is a counter, not a flag, so nested disable/enable pairs restore drawing only when
		// the outermost one enables again.
		disableRedraw++;
	}
	
	/**  Enable redrawing */
	public void enableRedraw () {
		if (disableRedraw > 0)
			disableRedraw--;
	}
	
	/**  Redraw the board, unless redrawing is disabled.  */
	public void redrawBoard () {
		if (disableRedraw > 0) return;
		board.clear();
		
		for ( int i = 0; i < 32; i++ ) {
			board.drawPlayer( players[ i ] );
		}
	
		board.drawBall( ball );
		board.drawBlock();
		board.flip();
	}
	
	/**  Set whose turn it is.
	 *   TRUE for the blue team.
	 *   FALSE for the red team.
	 */
	public void setTurn (boolean value, int red, int blue) {
		turn     = value;
		redTurn  = red;
		blueTurn = blue;
		displayPanel.setRedTurn( red );
		displayPanel.setBlueTurn( blue );
		endTurn();
	}
	
	/**  Set whose turn it is.
	 *   TRUE for the blue team.
	 *   FALSE for the red team.
	 */
	public void setTurn (boolean value) {
		this.setTurn( value, redTurn, blueTurn );
	}
	
	/**  Get whose turn it is.  */
	public boolean getTurn() {
		return turn;
	}
	
	/**  Return current turn of red team  */
	public int getRedTurn() {
		return redTurn;
	}
	
	/**  Return current turn of blue team  */
	public int getBlueTurn() {
		return blueTurn;
	}
	
	/**  Remove the ball from the field. */
	public void clearBall () {
		ball.carrier = null;
		ball.setPosition( -1, -1 );
		this.redrawBoard();
	}
	
	/**  Set the ball position to (x, y)  */
	public void setBall (int x, int y) {
		// A negative coordinate means the ball is off the board.
		if ((x < 0) || (y < 0)) {
			this.clearBall();
			return;
		}
		int oldx = ball.getX();
		int oldy = ball.getY();
		ball.carrier = null;
		ball.setPosition( x, y );
		// A ball placed on an occupied cell is carried by that player. The index is not
		// range-checked, so x must be below 30 and y below 15.
		if (boardArray[ y ][ x ] != -1)
			ball.carrier = players[ boardArray[ y ][ x ] ];
		this.redrawBoard();
	}
	
	/**  Initialise a BufferedReader for the log file
	 *   @param url The url from which to load the logfile.
	 *              This can be null, in which case a chooser is shown when fromFile == false
	 *   @param fromFile Whether this should load from a file. If this is true, <code>url</code> is ignored.
	 *   @return Whether the loading was successful
	 */
	private boolean initializeReader (String url, boolean fromFile) {
		InputStream is = null;
		try {
			if (fromFile) {
				// Choose file
				JFileChooser filechooser = new JFileChooser();
				if (filechooser.showOpenDialog( JBBReplay.this ) == JFileChooser.APPROVE_OPTION) {
					is = new FileInputStream( filechooser.getSelectedFile() );
					url = filechooser.getSelectedFile().getName();
				}
			}
			else {
				// Choice dialog
				if (url == null) {
					Chooser chooser = new Chooser(JBBReplay.this);
					if (chooser.updateList()) {
						chooser.show();
						url = chooser.getSelectedValue();
					}
				}
				if (url != null) {
					URL fullUrl = new URL( url );
					is = fullUrl.openStream();
				}
			}
		}
		catch (Exception e) {
			JBBReplay.info( e.toString() );
			is = null;
		}
		
		// A cancelled dialog or a failed open leaves the current replay untouched.
		if (is == null) return false;
		
		InputStreamReader isr = null;
		try {
			// The format is picked by file-name suffix. "lgz" and "res" are read as gzip, ".zip"
			// as an archive, and anything else as plain text.
			if (url.endsWith( "lgz" ) || url.endsWith( "res" )) {
				isr = new InputStreamReader( new GZIPInputStream( is ) );
			}
			else if (url.endsWith( ".zip" )) {
				ZipInputStream input = new ZipInputStream( is );
				try {
					ZipEntry entry = null;
					// The archive is searched for its first ".log" entry. If there is none,
					// getNextEntry returns null and the resulting exception is reported as a
					// missing logfile.
					do {
						entry = input.getNextEntry();
					} while (!entry.getName().endsWith( ".log" ));
					isr = new InputStreamReader( input );
				}
				catch (Exception e) {
					JBBReplay.info( "Unable to find a logfile in the zip archive." );
					input.close();
					return false;
				}
			}
			else {
				isr = new InputStreamReader( is );
			}
		}
		catch (Exception e) {
			JBBReplay.info( e.toString() );
			return false;
		}
		
		BufferedReader reader = new BufferedReader( isr );
		
		String line = "";

		// Keep user informed while the file is read in
		InfoDialog bar = new InfoDialog( "Loading File" );
		bar.show();
		
		int linesRead = 0;
		StringBuffer buf = new StringBuffer();
		try {
			// The whole file is read into memory so that stepping works from a StringReader. Each
			// line is prefixed with a newline, so the text starts with an empty line, and empty
			// lines are skipped by executeNextStep.
			while ((line = reader.readLine()) != null) {
				linesRead++;
				bar.setText( "Read lines: " + linesRead );
				buf.append( '\n' + line );
			}
		}
		catch (Exception e) {
			JBBReplay.info( e.toString() );
		}
		finally {
			try { isr.close(); } catch (Exception e) {}
		}
		bar.hide();
		bar.dispose();
		
		String text = buf.toString();
		
		logReader = new BufferedReader( new StringReader( text ) );
		
		logField.setText( "Logfile loaded." );
		return true;
	}
	
	/**  Initialise the board, the players and let the user choose a new logfile  */
	public void initialize () {
		initialize( null, false );
	}
	
	/**  Initialise the board, the players etc. using the given logfile.
	 *   @param url The url from which to load the logfile
	 */
	public void initialize (String url) {
		initialize( url, false );
	}
	
	/**  Initialise the board, the players etc. and let the user choose a new logfile.
	 *   @param fromFile Whether to load from a file
	 */
	public void initialize (boolean fromFile) {
		initialize( null, fromFile );
	}
	
	/**  Initialise the board, the players etc. using the given logfile.
	 *   @param url The url from which to load the logfile. This can be null,
	 *              in which case a chooser is shown.
	 *   @param fromFile If this is true, <code>url</code> is ignored.
	 */
	public void initialize (String url, boolean fromFile) {
		if (ball == null)
			ball = new Ball();
		
		// Board and players are reset only after a new log has loaded, so a cancelled load keeps
		// the current game on screen.
		if (!initializeReader( url, fromFile ))
			return;
		
		new ClearCommand();
		this.initBoard();
		this.initPlayers();
		// The new game starts from kick-off state, not from where the last one ended
		this.clearBall();
		this.setScore( 0, 0 );
		this.setHalf( 1 );
		this.setTurn( false, 0, 0 );

		// Run the first step
		this.executeNextStep();
		this.redrawBoard();
	}
	
	/**  Reset the board etc. for the next turn */
	private void endTurn () {
		this.disableRedraw();
		this.inactivatePlayer();
		action = 0;
		blockDie = 0;
		actionPanel.clearDie();
		actionPanel.clearAction();
		// At a turn change, every player that moved has its moved flag cleared.
		for (int i = 0; i < 32; i++) {
			if ((players[ i ] != null) && players[ i ].hasMoved)
				this.setPlayerStatus( players[ i ], players[ i ].status, false );
		}

		this.enableRedraw();
		this.redrawBoard();
	}
	
	/** Move player <code>p</code> to point (x,y)
	 * @param p The player to move
	 * @param x The X coordinate
	 * @param y The y coordinate
	 */
	public void movePlayer (Player p, int x, int y) {
		// This is the players-array index: red numbers 1..16 give 0..15, and other colours are
		// shifted by 16.
		int pnum = p.number - 1;
		if (p.colour != Color.RED) pnum += 16;
		
		// Only a player of the team whose turn it is becomes the active player and starts a move
		// trail.
		if (p.colour == Color.RED && !getTurn() || p.colour == Color.BLUE &&   getTurn())  {
			this.disableRedraw();
			if (board.activePlayer != p) {
				if (board.activePlayer != null) {
					this.setPlayerStatus( board.activePlayer, board.activePlayer.status, true );
				}
				this.setActivePlayer( p );
				p.appendMove( p.getX(), p.getY() );
			}
			this.enableRedraw();
		}
		
		// Positions in the dugout area are replaced by the player's own dugout slot
		if (y < 8 && (x < 2 || x > 27)) {
			// Dugout positions are recomputed from the slot, using the same layout as initPlayer,
			// so each player keeps a fixed dugout cell whatever coordinates the log gave.
			y = pnum % 8;
			if (pnum < 16)
				x = pnum / 8;
			else
				x = 31 - pnum/8;
		}
		
		// The old cell is freed before the new one is taken, so the board never shows a player in
		// two cells. A player not yet placed (x=-1) or off the board holds no cell.
		if ((p.y >= 0) && (p.x >= 0) && (p.x < 30) && (p.y < 15)) {
			boardArray[ p.y ][ p.x ] = -1;
		}
		
		// Off-board coordinates are stored on the player but not in boardArray, which is 15 rows
		// by 30 columns.
		if ((y >= 0) && (x >= 0) && (x < 30) && (y < 15)) {
			boardArray[ y ][ x ] = pnum;
		}
		
		// The ball is picked up if it lies at the player's old or new position.
		if ((ball.carrier == null) &&
		        (p.y == ball.getY()) &&
		        (p.x == ball.getX())) {
			ball.carrier = p;
		}
		
		// The active player's trail gets the position being left before x and y are overwritten.
		if (p == board.activePlayer) {
			p.appendMove( p.x, p.y );
			board.clearBlock();
		}
			
		p.y = y;
		p.x = x;
		
		if (ball.carrier == null &&
		        ball.getX() == x &&
		        ball.getY() == y) {
			ball.carrier = p;
		}

		redrawBoard();
	}
	
	protected void stepForward () {
		new ForwardCommand(this);
	}
	
	protected void stepBack () {
		new BackCommand();
	}
	
	/**  Set the player status and drawing position.
	 *   @param p The player
	 *   @param status The new status
	 *   @param hasMoved Whether the new current position is different from the start position.
	 */
	public void setPlayerStatus (Player p, int status, boolean hasMoved) {
		if (p.colour == Color.RED && !getTurn() ||
		        p.colour == Color.BLUE && getTurn()) {
			this.disableRedraw();
			// The previous active player is released first, so the new one gets a fresh move list.
			if (board.activePlayer != null && board.activePlayer != p)
				this.setActivePlayer( null );
			this.setActivePlayer( p );
			this.enableRedraw();
		}
		p.status   = status;
		p.hasMoved = hasMoved;
		this.redrawBoard();
	}

	/**  Set the active player. This player won't be drawn so to
	  *  show his status clearly.
	  *  @param p The active player
	 */
	public void setActivePlayer (Player p) {
		// The move list is cleared only when a different, non-null player becomes active.
		if (board.activePlayer != p && (p != null))
			p.clearMoveList(); // a new player becomes active, start a fresh move list
		board.activePlayer = p;
		board.clearBlock();
		this.redrawBoard();
	}

	/**  Return the active player  */
	public Player getActivePlayer () {
		return board.activePlayer;
	}
	
	
	/**  Remove the active player from the field.  */
	public void inactivatePlayer () {
		Player inactive = board.activePlayer;
		if (inactive != null) {
			this.disableRedraw();
			
			// The player is marked as moved before being released, so endTurn will reset it later.
			this.setPlayerStatus( inactive,
			                      inactive.status,
			                      true );
			this.setActivePlayer( null );
			this.enableRedraw();
			this.redrawBoard();
		}
	}
	
	/**  Add the string to the given log window */
	private void appendLog (JTextArea area, String command) {
		if (command == null) return;
		area.append( "\n" + command );
		// The area is kept to about ten lines by cutting off its first two lines once it grows
		// past ten. Offset errors are ignored.
		if (area.getLineCount() > 10 ) {
			try {
				area.setText( area.getText().substring( area.getLineStartOffset( 2 ) ) );
			}
			catch (Exception e) {} // Ignore exceptions
		}
	}
	
	/**  Append the string to the command log window and add ">>" or "<<"
	 *   @param player_cmd If this is true, ">>" will be added before the log. Otherwise "<<" will be added.
	 *   @param command The string to add
	 */
	public void appendCommandLog (boolean player_cmd, String command) {
		// Command echoes are suppressed while redrawing is disabled, which keeps batched steps
		// from flooding the log.
		if (disableRedraw > 0) return;
		appendLog(commandField, (player_cmd ? ">> " : "<< ")+command);
	}
	
	/**  Append the string to the command log window */
	public void appendCommandLog (String command) {
		appendLog(commandField, command);
	}

	/**  Append the string to the file log window */
	public void appendFileLog (String log) {
		appendLog(logField, log);
	}
	
	/*  Set the half to the given value  */
	public void setHalf (int half) {
		this.half = half;
		displayPanel.setHalf( half );
	}
	
	/*  Retun the current half  */
	public int getHalf () {
		return half;
	}
	
	/*  Set the value of the block die   */
	public void setBlock (int numLeft) {
		blockDie = numLeft;
		if (numLeft == 0) {
			actionPanel.clearDie();
			board.clearBlock();
		}
		else {
			actionPanel.setBlockDie( numLeft );
		}
	}

	/*  Return the value of the block die   */
	public int getBlock () {
		return blockDie;
	}

	/*  Show the block animation between two players    */
	public void setBlock (Player p1, Player p2) {
		if (p1 != null && p2 != null)
			board.setBlock( p1.x, p1.y, p2.x, p2.y );
	}
	
	/*  Clear the block animation  */
	public void clearBlock () {
		board.clearBlock();
	}
	
	/*  Set the current action  */
	public void setAction (int newaction) {
		action = newaction;
		if (action == 0) {
			actionPanel.clearAction();
		}
		else
			actionPanel.setAction( action );
	}
		
	/*  Return the current action  */
	public int getAction () {
		return action;
	}
	
	/*  Retrieve the current score for the Red team  */
	public int getRedScore () {
		return redScore;
	}

	/*  Retrieve the current score for the Blue team  */
	public int getBlueScore () {
		return blueScore;
	}
	
	/* Set both teams' scores  */
	public void setScore(int red, int blue){
		redScore  = red;
		blueScore = blue;
		displayPanel.setRedScore( redScore );
		displayPanel.setBlueScore( blueScore );
	}

	/*  Initialise player to put in default location  */
	public void initPlayer (Player p, int pnum) {
		p.status   = 0;
		p.hasMoved = false;
		// Players start in their team's dugout, eight to a column. Red slot 10 goes to x=1, y=2,
		// and blue slot 20 goes to x=31-2=29, y=4.
		p.y        = pnum % 8;
		if (pnum < 16) {
			p.x = pnum / 8;
			boardArray[ pnum % 8 ][ pnum / 8 ] = pnum;
		}
		else {
			p.x = 31 - pnum/8;
			boardArray[ pnum % 8 ][ 31 - pnum/8 ] = pnum;
		}
		
	}
/*  Get (and generate) a Player handler for the given number  */
	public Player getPlayer (int pnum, String label) {
		// Player numbers in the log are one-based, while the players array is zero-based.
		pnum--;
		if (pnum > 50)
			pnum = (pnum - 100) + 16;  // Blue players

		Player player = players[ pnum ];
		if (player == null) { // Player is not yet known
			// A new player's colour comes from its slot, so slots 0..15 are red and 16..31 are
			// blue, and its number is 1..16 within the team.
			player = new Player( (pnum > 15) ? Color.blue : Color.red,
					     (pnum % 16) + 1 );
			player.label = label;
			player.number = (pnum % 16) + 1;
			players[ pnum ] = player;
			this.initPlayer( player, pnum );
			board.drawPlayer( player );
		}
		if (label != null){
			player.label = label;
		}
		return player;
	}

	/*  Get the next step of the game and perform the action(s)
	 *  
	 *   @return TRUE if the game proceeds
	 *           FALSE if the game has finished.
	 */
	public boolean executeNextStep () {
		// Lines are read until one produces a visible step. Returning true means a step was shown;
		// returning false means the log ended, failed to read, or was never loaded.
		while (true) {
			if (logReader == null) {
				inGroup = false;
				return false;
			}
			
			String line = null;
			
			try {
				line = logReader.readLine();
			}
			catch (Exception e) {
				JBBReplay.info( e.toString() );
				inGroup = false;
				return false;
			}
			
			if (line == null) {
				inGroup = false;
				return false;
			}
			
			if (line.equals( "" )) continue;
			
			// This check must come before the plain "Kicking." test, because "Opponent Kicking."
			// also ends with "Kicking.". Opponent kicking gives the turn to blue, plain kicking
			// gives it to red.
			if (line.equals( "Opponent Kicking." ) ||
			        line.endsWith( " to kick off." )) {
				new ChangeTurnCommand(this, true, redTurn, blueTurn);
				continue;
			}
			
			if (line.endsWith( "Kicking." )) {
				new ChangeTurnCommand(this, false, redTurn, blueTurn);
				continue;
			}
			
			if (line.indexOf( "BLITZ" ) != -1) {
				new ChangeTurnCommand(this, !getTurn(), redTurn, blueTurn);
				continue;
			}
			
			if (line.equals( "Starting second half." )) {
				new ChangeHalfCommand(this, 2);
				// The turn is re-issued unchanged so that the turn reset in setTurn runs again at
				// half-time.
				new ChangeTurnCommand(this, turn, redTurn, blueTurn);
				return true;
			}
			
			if (line.indexOf( "scores a touchdown" ) != -1) {
				// Only the pitch columns 2..27 are wiped; the dugout columns keep their players.
				for (int y = 0; y < 15; y++)
					for (int x = 2; x < 28; x++)
						boardArray[ y ][ x ] = -1;

				int newRed=redScore, newBlue=blueScore;
				// Which team scored is inferred from the ball column. Past column 10 counts for
				// red, otherwise blue.
				if (ball.getX() > 10)
					newRed++;
				else  newBlue++;
				
				new ChangeScoreCommand(this, newRed, newBlue);

				// Send every player on the pitch back to the dugout
				for (int i = 0; i < 32; i++) {
					// Players already in a dugout column are skipped. Moving to (1,1) falls into
					// the dugout branch of movePlayer, which puts each player in its own slot.
					if ((players[ i ] == null) || (players[ i ].x <= 1) || (players[ i ].x >= 28)) continue;
					new PlayerMoveCommand(this, players[ i ], 1, 1);
				}
					
				this.endTurn();
			}
			else if (line.equals( "POW/SKULL" )) {
				new BlockCommand(this, ActionPanel.DIE_BOTH);
				return true;
			}
			else if (line.equals( "POW" )) {
				new BlockCommand(this, ActionPanel.DIE_POW);
				return true;
			}
			else if (line.equals( "PUSHBACK" )) {
				new BlockCommand(this, ActionPanel.DIE_PUSH);
				return true;
			}
			else if (line.equals( "SKULL" )) {
				new BlockCommand(this, ActionPanel.DIE_SKULL);
				return true;
			}
			else if (line.equals( "PUSHBACK/POW" )) {
				new BlockCommand(this, ActionPanel.DIE_PBPOW);
				return true;
			}
			else if (line.startsWith( "Move ended" )) {
				inactivatePlayer();
				actionPanel.clearDie();
				actionPanel.clearAction();
			}
			else if (!inGroup && (line.equals( "********* HALF-TIME RE-ARRANGE DUGOUT START ********" ) ||
			                      line.equals( "*** Setup start ***" ))) {
				new StartGroupCommand(this);
				return true;
			}
			else if (inGroup && (line.equals( "********* HALF-TIME RE-ARRANGE DUGOUT END ********" ) ||
			                     line.equals( "*** Setup end ***" ))) {
				new EndGroupCommand(this);
				return true;
			}
			else if (line.equals( "GAME OVER" )) {
				new GameOverCommand(this);
				return true;
			}
			else if (line.equals( "Done loading opponent team." )) {
				// Nothing to do
			}
			else {
				// Turn ends are also passed on to the parser below, so that they are logged.
				if (line.endsWith( "turn ended." )) {
					inactivatePlayer();
					this.endTurn();
				}

				int playerNum = -1;
				int x         = -1;
				int y         = -1;
				boolean parsed=false;

				try {
					parsed = logParser.parse( line );
				}
				catch ( RuntimeException e ) {
					System.out.println( "Line: " + line );

					System.out.println( e.toString() );
				}
				
				// A line whose parse threw is handled like an unmatched line and is only logged.
				if ( parsed ) {
					int patternNum = logParser.getIdentifier();
					Matcher matcher = logParser.getMatcher();
					
					switch ( patternNum ) {
						case P_MOVE:
							playerNum = Integer.parseInt( matcher.group( 1 ) ); //could throw error
							playerNum--;
							if ( playerNum > 50 )
								playerNum = ( playerNum - 100 ) + 16; // Blue players

							x = Integer.parseInt( matcher.group( 2 ) );
							y = Integer.parseInt( matcher.group( 3 ) );

							// This repeats the dugout mapping from movePlayer so the comparison
							// below uses the position the player would really end up in. Otherwise
							// a dugout move would never match and would always be replayed.
							if ( ( y < 8 ) && ( ( x < 2 ) || ( x > 27 ) ) ) {
								y = playerNum % 8;

								if ( playerNum < 16 )
									x = playerNum / 8;
								else
									x = 31 - playerNum / 8;
							}

							// Moves to the player's current cell, or for a player not yet created,
							// are skipped without stopping the step.
							if ( ( players[playerNum] != null ) && ( ( players[playerNum].getX() != x ) || ( players[playerNum].getY() != y ) ) ) {
								new PlayerMoveCommand( this, players[ playerNum ], x, y );
								redrawBoard();
								return true;
							}

							continue;
							
						case P_BALL:

							x = Integer.parseInt( matcher.group( 1 ) );
							y = Integer.parseInt( matcher.group( 2 ) );

							// If it's the blue team, inverse the field
							if ( getTurn() )
								x = 29 - x;
							
							new MoveBallCommand( this, ball, x, y );
							
							redrawBoard();
							return true;
							
						case P_STATUS:
							playerNum = Integer.parseInt( matcher.group( 1 ) );
							playerNum--;
							if ( playerNum > 50 )
								playerNum = ( playerNum - 100 ) + 16; // Blue players

							int status = Integer.parseInt( matcher.group( 3 ) );

							// As in the move case, a line for a player not yet created is skipped.
							if ( ( players[ playerNum ] != null ) && ( players[ playerNum ].status != status ) ) {
								new PlayerStatusCommand( this, players[ playerNum ], status, false );
								redrawBoard();
								return true;
							}
							continue;
													
						case P_TURN:
							// The finishing turn is closed before the turn flips. The turn number
							// in the line belongs to the team whose turn it currently is.
							this.endTurn();
							
							int nredTurn, nblueTurn;
							if ( this.getTurn() ) {
								board.setRedTeam( matcher.group( 2 ) );
								nredTurn = Integer.parseInt( matcher.group( 4 ) );
								nblueTurn = blueTurn;
							} else {
								board.setBlueTeam( matcher.group( 2 ) );
								nredTurn = redTurn;
								nblueTurn = Integer.parseInt( matcher.group( 4 ) );
							}
							
							// The turn always toggles here, whichever team the line names.
							new ChangeTurnCommand( this, !getTurn(), nredTurn, nblueTurn );
							continue;
							
						case P_ACTION:
							int actionCode;
							String action = matcher.group( 1 );
							
							if ( action.equals( "Normal move" ) )
								actionCode = ActionPanel.ACTION_MOVE;
							else if ( action.equals( "Block" ) )
								actionCode = ActionPanel.ACTION_BLOCK;
							else if ( action.equals( "Blitz" ) )
								actionCode = ActionPanel.ACTION_BLITZ;
							else if ( action.equals( "Handoff" ) )
								actionCode = ActionPanel.ACTION_HANDOFF;
							else if ( action.equals( "Pass" ) )
								actionCode = ActionPanel.ACTION_PASS;
							else {
								// Foul is the only remaining choice that the P_ACTION pattern can
								// match.
								actionCode = ActionPanel.ACTION_FOUL;
							}
							
							new ActionCommand(this, actionCode);
							return true;
							
						case P_PLAYER:
							playerNum = Integer.parseInt( matcher.group( 1 ) ); // the player may not exist yet
							Player p = getPlayer( playerNum, null );

							p.label    = matcher.group( 2 );
							p.position = matcher.group( 3 );
							p.movement = Integer.parseInt( matcher.group( 4 ) );
							p.strength = Integer.parseInt( matcher.group( 5 ) );
							p.agility  = Integer.parseInt( matcher.group( 6 ) );
							p.armour   = Integer.parseInt( matcher.group( 7 ) );
							p.skills   = matcher.group( 8 );
							
							board.updatePlayerIcon( p );
							
							continue;
						case P_NAME:
							if ( matcher.group( 1 ).equals( "Team" ) ) {
								// Team 1 is red and any other team number is blue, the same as in
								// P_RACE.
								if ( matcher.group( 2 ).equals( "1" ) ) {
									board.setRedTeam( matcher.group( 3 ) );
								} else {
									board.setBlueTeam( matcher.group( 3 ) );
								}
							} else {
								getPlayer( Integer.parseInt( matcher.group( 2 ) ), null ).name = matcher.group( 3 );
							}
							continue;
						case P_SELECT:
							Player activeP = getPlayer( Integer.parseInt( matcher.group( 1 ) ), null );
							new ActivatePlayerCommand(this, activeP);
							redrawBoard();
							return true;
						case P_BLOCK:
							Player blocker = getPlayer( Integer.parseInt( matcher.group( 1 ) ), null );
							new BlockIconCommand(this, blocker);
							redrawBoard();
							return true;
						case P_RACE:
							if ( matcher.group( 1 ).equals( "1" ) ) {
								displayPanel.setRedRace( matcher.group( 2 ) );
							} else
								displayPanel.setBlueRace( matcher.group( 2 ) );
							continue;
					} //case
				}

				// Lines without an effect on the board are only logged
				if( !inGroup ) appendFileLog(line);
				continue;
			}
			redrawBoard();
			return true;
		}
	}
	
	/**  Return the name of the red team  */
	public String getRedTeam () {
		return board.getRedTeam();
	}
	
	/**  Return the name of the blue team  */
	public String getBlueTeam () {
		return board.getBlueTeam();
	}

/*  Main function, starts the class  */
	public static void main (String args[]) {
		String version = System.getProperty( "java.version" );
		// The version is split on any run of non-digits: "1.8.0_292" gives 1 and 8, and "17.0.2"
		// gives 17 and 0.
		String[] versionParts = version.split( "[^0-9]+" );
		int major = Integer.parseInt( versionParts[ 0 ] );
		int minor = versionParts.length > 1 ? Integer.parseInt( versionParts[ 1 ] ) : 0;
		
		if (major < 1 || (major == 1 && minor < 4)) { // Check Java version
			JOptionPane.showMessageDialog( null, "This program requires Java 1.4 or higher.\nYou have: " + version,
			                               "Oops!", JOptionPane.ERROR_MESSAGE );
			System.exit( 0 );
		}
		
		String tempURL = null;
		// Without an http argument the program starts with the file chooser, even if an argument
		// was given.
		boolean fromFile = true;
		
		// A first command-line argument can contain an URL of a logfile, use it as start file
		if (args.length > 0) {
			tempURL = args[ 0 ];
			// Check whether the URL is complete
			if (tempURL.startsWith( "http://" ) && tempURL.length() > 7) {
				fromFile = false;
				website = tempURL.substring( 7 );
				int index = website.indexOf( "/" );
				if (index != -1)
					website = website.substring( 0, index );
				webpath = tempURL.substring( 7 + website.length() );
				index = webpath.lastIndexOf( "/" );
				if (index == -1)
					webpath = "";
				else
					webpath = webpath.substring( 0, index );
				if (tempURL.endsWith( "/" ))
					tempURL = null; // Is a dir probably
			}
		}
		
		JBBReplay mb    = new JBBReplay();
		mb.show();
		mb.initialize( tempURL, fromFile );
		mb.redrawBoard();
		
	}
}
