/*
 * Draws the puzzle board as a 4 by 12 grid of tile images over a background. setup(GameModel)
 * breaks the puzzle text into rows, centres each row, and builds a 48-character string, and
 * makeBoard turns each character into a tile image. updatePanel rebuilds that string from the
 * current puzzle using the row layout saved by setup(GameModel), so setup(GameModel) must run
 * first for each puzzle. Images load from the current skin folder and fall back to the default
 * folder when a file can't be read.
 */
package FendaDex.game.userOutput;

import FendaDex.game.GameModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class BoardPanel extends JPanel
{
	private GameModel gm;
	private Image background;
	/**
	 * Indexed [row][column], ROWMAX by COLMAX.
	 */
	private Image[][] letter;
	/**
	 * Left and right padding, in tiles, for each row; kept so updatePanel can rebuild with the
	 * same layout.
	 */
	private int[] spacebefore;
	private int[] spaceafter;
	private int[] words; // Keep track of how many words for each row
	private int[] count; // Total length of the words in each row
	private JLabel category;
	private StringBuffer sb;
	private final int ROWMAX = 4;
	private final int COLMAX = 12;
	private final String PATH = "./FendaDex/game/userOutput/skin/";
	private final String DEFAULT = "default/";
	private String skinPath = DEFAULT;
	private String newSkinPath = DEFAULT;
	
	/**
	 * Fields, not locals, shared by makeBoard's loops; location is the read position in sb and is
	 * reset to 0 before each makeBoard call.
	 */
	int i;
	int j;
	int location;

	public BoardPanel()
	{
	    letter = new Image[ROWMAX][COLMAX];
	    setup();
	    setLayout(null);
	    category = new JLabel();
	    category.setFont(new Font(null, Font.PLAIN, 20));
	    category.setForeground(Color.DARK_GRAY);
	    add(category);
	}
	
	/**
	 * Loads the background and fills every cell with the blank tile, retrying from the default
	 * folder on IOException. If both reads fail, the old image stays.
	 */
	public void setup(){
		
		try{
			background = ImageIO.read(new File(PATH+skinPath+"boardbg.jpg"));
		} catch(IOException e){
			try{
				background = ImageIO.read(new File(PATH+DEFAULT+"boardbg.jpg"));
			}catch(Exception e1){
				
			}
		}
		
		for(int i=0; i<COLMAX; i++){
			for(int j=0; j<ROWMAX; j++){
				try{
					letter[j][i] = ImageIO.read(new File(PATH+skinPath+"blank.jpg"));
				} catch(IOException e){
					try{
						letter[j][i] = ImageIO.read(new File(PATH+DEFAULT+"blank.jpg"));
					}catch(Exception e1){
						
					}
				}
			}
		}
		
		skinPath = newSkinPath;
	}
	
	/**
	 * Reloads the base images, then rebuilds the tiles from the sb left by the last layout, so the
	 * current puzzle is redrawn in the new skin.
	 */
	public void changeSkin(String skinName){
		skinPath = skinName;
		newSkinPath = skinName;
		setup();
		location = 0;
		makeBoard();
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
	    super.paintComponent(g);

	    if (background == null)
	    {
	    	return;
	    }

	    // The background is centred in the panel; the tile grid is not, starting 10 px from the
	    // left edge and two fifths of the way down.
	    int width = background.getWidth(this);
		int height = background.getHeight(this);
		
		g.drawImage(background, (getWidth() - width)/2, (getHeight() - height)/2, null);
		
		for(int i=0; i<ROWMAX; i++){
			for(int j=0; j<COLMAX; j++){
				// Each tile is placed 31 px apart across and 46 px apart down, with a 10 px offset
				// from each edge.
				g.drawImage(letter[i][j], j*30+10+j*1, getHeight()*2/5+i*45+10+i*1, null);
			}
		}
		
	}
	
	/**
	 * Splits the puzzle on spaces and commas, packs words into rows of at most 12 characters with
	 * single spaces between them, and centres each row. With a null layout, the category label
	 * needs explicit bounds.
	 */
	public void setup(GameModel gm)
	{
		String puzzle = gm.getBoard().display();
		StringTokenizer st = new StringTokenizer(puzzle," ,");
		String label = "Category: "+gm.getBoard().getCategory();
		category.setText(label);
		category.setHorizontalAlignment(SwingConstants.CENTER);
		category.setBounds(0,100,396,30);
		
		count = new int[ROWMAX];
		int index = 0;
		words = new int[ROWMAX];
		
		for(int i=0; i<ROWMAX; i++){
			count[i] = 0;
			words[i] = 0;
		}
		
		// The first word always starts row 0 and needs no space before it.
		if(st.hasMoreTokens()){
			String word = st.nextToken();
			count[index] += word.length();
			words[index]++;
		}
		
		while(st.hasMoreTokens()){
			String word = st.nextToken();
			
			// A word joins the row while it still fits after one separating space.
			while(st.hasMoreTokens() && count[index]+word.length()+1 <= COLMAX){
				count[index] += word.length();
				count[index]++;
				words[index]++;
				word = st.nextToken();
			}
			// The last word stays on the row when it fits there after one space.
			if(count[index]+word.length()+1 <= COLMAX){
				count[index]++;
			} else {
				index++;
			}
			count[index] += word.length();
			words[index]++;
		}
		
		// When rows 2 and 3 are empty, everything moves down one row. Example: "HELLO WORLD" packs
		// to count [11,0,0,0] with two words, which shifts to [0,11,0,0], so the text sits on the
		// second row.
		if(count[3] == 0 && count[2] == 0){
			for(int i=3; i>0; i--){
				count[i] = count[i-1];
				words[i] = words[i-1];
			}
			count[0] = 0;
			words[0] = 0;
		}
		
		sb = new StringBuffer();
		st = new StringTokenizer(puzzle, " ,");
		spacebefore = new int[ROWMAX];
		spaceafter = new int[ROWMAX];
		
		for(int i=0; i<ROWMAX; i++){
			// With the example, row 1 gets (12-11)/2 = 0 spaces before and 12-11 = 1 after, and
			// empty rows get 6 and 6, so sb is always 48 characters.
			spacebefore[i] = (COLMAX-count[i])/2;
			for(int j=0; j<spacebefore[i]; j++){
				sb.append(" ");
			}
			
			int temp = 0;
			if(words[i] > 0){
				sb.append(st.nextToken());
				temp++;
			}
			
			for(int k=temp; k<words[i]; k++){
				sb.append(" "+st.nextToken());
			}
			
			spaceafter[i] = COLMAX-(spacebefore[i]+count[i]);
			
			for(int s=0; s<spaceafter[i]; s++){
				sb.append(" ");
			}
		}
		
		location=0;
		
		makeBoard();
		
	}
	
	/**
	 * Reads sb row by row, one character per cell.
	 */
	public void makeBoard(){
		
		for(i=0; i<ROWMAX; i++){
			for(j=0; j<COLMAX; j++){
				try{
					// '!' maps to blank.jpg, a space to empty.jpg, and any other character
					// to "<char>.jpg".
					if(sb.charAt(location) == '!'){
						letter[i][j] = ImageIO.read(new File(PATH+skinPath+"blank.jpg"));
					} else if(sb.charAt(location) == ' '){
						letter[i][j] = ImageIO.read(new File(PATH+skinPath+"empty.jpg"));
					} else{
						letter[i][j] = ImageIO.read(new File(PATH+skinPath+sb.charAt(location)+".jpg"));
					}
					location++;
				} catch(IOException e){
					try{
						if(sb.charAt(location) == '!'){
							letter[i][j] = ImageIO.read(new File(PATH+DEFAULT+"blank.jpg"));
						} else if(sb.charAt(location) == ' ') {
							letter[i][j] = ImageIO.read(new File(PATH+DEFAULT+"empty.jpg"));
						} else{
							letter[i][j] = ImageIO.read(new File(PATH+DEFAULT+sb.charAt(location)+".jpg"));
						}
						location++;
					} catch(IOException e1){
						
					}
				}
			}
		}
		
	}
	
	/**
	 * Uses the padding and word counts from the last setup(GameModel) call, which assumes the
	 * puzzle's words and lengths haven't changed, only which letters are revealed.
	 */
	public void updatePanel(GameModel gm)
	{
		String puzzle = gm.getBoard().display();
		StringTokenizer st = new StringTokenizer(puzzle," ,");
		
		sb = new StringBuffer();
		
		for(int i=0; i<ROWMAX; i++){
			for(int j=0; j<spacebefore[i]; j++){
				sb.append(" ");
			}
			
			int temp = 0;
			if(words[i] > 0){
				sb.append(st.nextToken());
				temp++;
			}
			
			for(int k=temp; k<words[i]; k++){
				sb.append(" "+st.nextToken());
			}
			
			for(int s=0; s<spaceafter[i]; s++){
				sb.append(" ");
			}
		}
		
		location=0;
		
		makeBoard();
		
		repaint();
		
	}
	
}
