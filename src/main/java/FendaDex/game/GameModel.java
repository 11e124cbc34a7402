package FendaDex.game;

import FendaDex.game.player.Player;
import FendaDex.game.userOutput.GameOutput;
import FendaDex.game.userOutput.SoundEffects;
import FendaDex.game.wheel.Space;
import FendaDex.game.wheel.Wheel;
import FendaDex.storage.LocalDatabase;
import FendaDex.storage.Puzzle;
import FendaDex.storage.Utilities;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class simulates a Wheel of Fortune game
 * Players can spin the wheel, buy vowels or try to solve the puzzle.
 */

public class GameModel {

    // Constants are represented as integers for CPU use
    public static final int SPIN = 11;
    /**
     * Decision codes returned by a strategy and handled in cpuTakeTurn. They are kept apart from
     * the state values 1-5.
     */
    public static final int BUY_VOWEL = 12;
    public static final int SOLVE = 13;

    /**
     * Charged from round money on every vowel attempt.
     */
    public static final int VOWEL_PRICE = 250;

    // Game states
    public static final int WAITING_FOR_DECISION = 1;
    /**
     * cpuTurn reads the state to choose its next action.
     */
    public static final int WAITING_FOR_CONSONANT = 2;
    public static final int WAITING_FOR_VOWEL = 3;
    public static final int WAITING_FOR_SOLUTION = 4;
    public static final int GAME_OVER = 5;

    // Settings for outside classes
    private boolean hideUsedLetters = true;
    private boolean turboMode = false;

    private int state; // Current waiting state of the game
    private final Timer t = new Timer(true); // Runs the CPU delays and round pauses, one after another.
    MainMenu mm; //main menu to return to when game ends.
    GameOutput out; // program used to display the game.

    private boolean playSound;

    private Wheel wheel;

    private Player[] players; // The players participating (for each game)
    private int numPlayers; // The number of total players

    private LocalDatabase ld; // The LocalDatabase of puzzles.

    private Board board; //The puzzle information.

    private int activePlayerIndex; // The index of our active player.

    private int round; //Round we are on.
    private int numRounds; // Number of rounds to be played.

    private OptionModel om;

    public GameOutput getOut() {
        return out;
    }

    /**
     * Construct a GameModel for the GamePlayer to get the information required to run the game.
     * @throws FileNotFoundException
     * @throws IOException
     * @throws NoPlayerException when no player takes part in the game
     */
    public GameModel(GameOutput out, OptionModel O, String name,MainMenu mm) throws FileNotFoundException, IOException, NoPlayerException {
        this.mm = mm;

        // Load the game options
        om = O;

        numPlayers = 0;
        this.players = O.getP();
        // Difficulty 0 marks an empty seat. Only the first three seats are counted.
        for(int i = 0; i < 3; i++){ //count the number of player
            if(players[i].getDifficulty()!=0)
                numPlayers++;
        }
        if(numPlayers==0)
            throw new NoPlayerException();

        this.out = out;
        // From here numPlayers is the seat count. Turn rotation walks all three seats and skips
        // those with difficulty 0.
        numPlayers=3;
        this.wheel = O.getCurWheel();
        this.numRounds = O.getNumRounds();
        board = null;

        this.playSound = true;
        this.activePlayerIndex = 0;
        this.round = 0;
        ld = new LocalDatabase("puzzles"); // Setup the LocalDatabase
    }

    /**
     * Spins the wheel
     */
    public synchronized void spinWheel() {
        // Clicks or timer tasks that arrive outside WAITING_FOR_DECISION are ignored.
        if (state!= WAITING_FOR_DECISION) {
            return;
        }
        out.println("Spinning wheel...");

        int spins = wheel.spin();

        out.getWP().spinWheel(spins);

        // Space codes: 1 waits for a consonant, 2 passes the turn, 3 clears round money only.
        // Other codes leave the state unchanged.
        Space curSpace = wheel.getCurrentSpace();
        out.print("The wheel lands on: ");
        out.println(curSpace.getName());

        // Act on the type of space landed on
        if (curSpace.getCode() == Space.NORMAL_SPACE) { //PICK LETTER
            state = WAITING_FOR_CONSONANT;
        } else if (curSpace.getCode() == Space.LOSE_TURN) { //LOSE TURN
            out.println("Sorry, " + activePlayer().getName() + " you lose your turn.");
            nextPlayer();
        } else if (curSpace.getCode() == Space.BANKRUPT) { //BANKRUPT
            activePlayer().setRoundMoney(0);
            out.println("Sorry, " + activePlayer().getName() + " you have gone bankrupt.");
            nextPlayer();
        }
        updateOutput();
    }

    /**
     * Prompts user to buy a vowel if they are able
     */
    public synchronized void buyVowel() {
        // Same guard as spinWheel: no vowel is bought in place of a consonant or during a pause.
        if (state != WAITING_FOR_DECISION) {
            return;
        }
        // Resetting the state first means a player short of money returns to deciding. With 240 in
        // hand, a 250 vowel is refused.
        state = WAITING_FOR_DECISION;
        if (activePlayer().getRoundMoney() < VOWEL_PRICE) {
            out.println(activePlayer().getName() + ", you do not have enough money to buy a vowel.");
        } else {
            state = WAITING_FOR_VOWEL;
        }
        updateOutput();
    }

    /**
     * Calls helper method, then calls {@link #updateOutput}
     *
     * @param consonant to be guessed
     */
    public synchronized void guessConsonant(char consonant) {
        if (state != WAITING_FOR_CONSONANT) {
            return;
        }
        // The state changes before guessing, so a second call for the same turn is ignored.
        state = WAITING_FOR_DECISION;

        boolean correct = helpGuessConsonant(consonant);

        if(playSound){
            if (correct){
                new SoundEffects().correctLetter();
            }else {
                new SoundEffects().incorrectLetter();
            }
        }

        if (!correct) nextPlayer();
        else {
           // The puzzle is solved once no '!' remains, in which case display() equals the
           // solution.
           if(board.solvePuzzle(board.display())) //check to see if that letter complete the puzzle
           {
              guessSolution(board.display());
              return;
           }
            // A correct guess keeps the turn. The CPU acts again after 2 seconds, or at once in
            // turbo mode.
            if (activePlayer().isCPU()) {
                if (!turboMode) {
                    t.schedule(new cpuTurn(this), 2000);
                } else {
                    t.schedule(new cpuTurn(this), 0);
                }
            }
            updateOutput();
        }
    }

    /**
     * Checks the consonant against the board and credits the active player.
     *
     * @return true if the consonant appears in the puzzle
     */
    private boolean helpGuessConsonant(char consonant){
        // A non-consonant or a repeated letter counts as a miss, and the turn passes.
        if (!Utilities.isConsonant(consonant)) {
            out.println("Sorry, " + consonant + " is not a consonant.");
            return false;
        } else {
            int letters = board.guessLetter(consonant);
            if (letters == -1) {
                out.println("Sorry, " + consonant + " has already been chosen.");
                return false;
            } else {
                // Tell the user the number of consonants in the puzzle
                if (letters == 1) {
                    out.println("There is 1 " + consonant + ".");
                } else {
                    out.println("There are " + letters + " " + consonant + "'s.");
                }
                if (letters > 0) {
                    // Increase to user's round money
                    activePlayer().setRoundMoney(activePlayer().getRoundMoney() + letters * activeSpace().getAmount());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls helper method, then calls {@link #updateOutput}
     *
     * @param vowel to be guessed
     */
    public synchronized void guessVowel(char vowel) {
        // Same guard as guessConsonant, but for WAITING_FOR_VOWEL.
        if (state != WAITING_FOR_VOWEL) {
            return;
        }
        state = WAITING_FOR_DECISION;

        boolean correct = helpGuessVowel(vowel);
        if(playSound){
            if (correct){
                new SoundEffects().correctLetter();
            }else {
                new SoundEffects().incorrectLetter();
            }
        }

        if (!correct) nextPlayer();
        else{
            if (activePlayer().isCPU()) {
                if (!turboMode) {
                    t.schedule(new cpuTurn(this), 2000);
                } else {
                    t.schedule(new cpuTurn(this), 0);
                }
            }
            updateOutput();
        }

    }

    private boolean helpGuessVowel(char vowel) {
        // The price is taken before the letter is checked, so an invalid or repeated vowel still
        // costs 250.
        activePlayer().setRoundMoney(activePlayer().getRoundMoney() - VOWEL_PRICE); //charge the cost

        if (!Utilities.isVowel(vowel)) {
            out.println("Sorry, " + vowel + " is not a vowel.");
            return false;
        } else {
            int letters = board.guessLetter(vowel);
            if (letters == -1) {
                out.println("Sorry, " + vowel + " has already been chosen.");
                return false;
            } else {
                if (letters == 1) {
                    out.println("There is 1 " + vowel + ".");
                } else {
                    out.println("There are " + letters + " " + vowel + "'s.");
                }
                if (letters > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the active player's guess at the solution.
     *
     * @param solution the guessed solution
     * @return true if the puzzle was solved
     */
    public synchronized boolean guessSolution(String solution) {
        // An answer during the pause after a solve is not taken again.
        if (state == GAME_OVER) {
            return false;
        }
        boolean correct = helpGuessSolution(solution);
        if (correct) {
            // endRound banks the winner's round money. GAME_OVER blocks input and pending CPU
            // tasks until ContinueTask runs after 1 second.
            endRound();
            state = GAME_OVER;
            updateOutput();
            ContinueTask ct = new ContinueTask(this);
            t.schedule(ct, 1000);
        } else {
            // A wrong solution passes the turn and costs no money.
            if (playSound) new SoundEffects().loseTurn();
            nextPlayer(); //next player when solution is incorrect
        }
        return correct;
    }

    private boolean helpGuessSolution(String solution) {
        out.println(activePlayer().getName() + " guessed " + solution);
        boolean correct = board.solvePuzzle(solution);
        if (correct) {
            out.println("Congratulations, " + activePlayer().getName() + ", you have solved the puzzle.");
            return true;
        } else {
            out.println("Sorry that guess is incorrect.");
        }
        return correct;
    }

    /**
     * Starts the next round, or ends the game. At the end it plays a sound for the winner, then
     * after 2 seconds closes the game window and shows the main menu.
     */
    static class ContinueTask extends TimerTask{
        final GameModel model;
        private ContinueTask(GameModel model){this.model = model;}
        public void run() { //run when game continue
          // Holds the model's lock like its synchronized methods, so no other move interleaves.
          synchronized (model) {
            // Start new round
            if (model.round + 1 < model.numRounds) {
               if(model.playSound)new SoundEffects().winRound();
                model.advanceRound();
                model.startNewRound();
                model.state = WAITING_FOR_DECISION;
                model.updateOutput();
                return;
            }
            model.state = GAME_OVER;
            model.updateOutput();
            int winner = model.max(model.players);
            if(model.playSound)
            if (!model.players[winner].isCPU()) {
                new SoundEffects().winGame();
            } else {
                new SoundEffects().loseGame();
            }
            model.t.schedule(new TimerTask() {
                @Override
                public void run() {
                    model.out.dispose();
                    model.mm.show();
                    model.t.cancel();
                }
            }, 2000);
          }
        }
    }

    public void setSound(boolean s){
        playSound = s;
    }

    /**
     * Requires at least three seats. A tie goes to the lower index.
     */
    public int max(Player[] players) {
        int index = 0;
        int max = players[0].getTotalMoney();
        if (players[1].getTotalMoney() > max) {
            max = players[1].getTotalMoney();
            index = 1;
        }
        if (players[2].getTotalMoney() > max) {
            max = players[2].getTotalMoney();
            index = 2;
        }
        return index;
    }

    public void startGame() {
        out.show();
        startNewRound();
        updateOutput();
    }
    /**
     * The loop ends because the constructor requires at least one seat with a nonzero difficulty.
     * Here the CPU delay is always 2 seconds.
     */
    private void nextPlayer() {
        advanceActivePlayerIndex();
        while (activePlayer().getDifficulty()==0) {  //if the player is not playing,skip it.
            advanceActivePlayerIndex();
        }

        this.state = WAITING_FOR_DECISION;
        updateOutput();
        if (activePlayer().isCPU()) {
            t.schedule(new cpuTurn(this), 2000);
        }
    }

    public synchronized void useToken(int index) { // token feature

    }

    /**
     * Returns the active player
     *
     * @return
     */
    public Player activePlayer() {
        return players[activePlayerIndex];
    }

    /**
     * Returns the active space
     *
     * @return
     */
    private Space activeSpace() {
        return wheel.getCurrentSpace();
    }

    /**
     * Advances the active player index, announcing the change for players who take part in the game
     * (difficulty other than 0)
     */
    private void advanceActivePlayerIndex() {
        if (activePlayer().getDifficulty()!=0)
            out.println(activePlayer().getName() + "'s turn ends.");
        // Wraps around the three seats, so seat 2 is followed by seat 0.
        this.activePlayerIndex = (activePlayerIndex + 1) % numPlayers;
        if (activePlayer().getDifficulty()!=0)
            out.println("It is now " + activePlayer().getName() + "'s turn.");
    }


    public void updateOutput() {
        out.updatePanels(this);
    }

    /**
     * Updates the round index
     */
    private void advanceRound() {
        this.round++;
    }

    /**
     * Starts a new round
     */
    private void startNewRound() {
        // The round is shown one-based.
        out.println("\nStarting Round " + (round + 1) + ".");

        // Get puzzle from database

        Puzzle p = ld.getRandomPuzzle();
        board = new Board(p);
        out.getBP().setup(this);

        // Round money is cleared for every seat, and total money is kept.
        for (int i = 0; i < numPlayers; i++) {
            players[i].setRoundMoney(0);
        }
        state = WAITING_FOR_DECISION;

        // The player who solved the last round opens the next one. If that seat is empty,
        // nextPlayer moves on and schedules any CPU turn.
        if (activePlayer().isCPU()) {
            t.schedule(new cpuTurn(this), 2000);
        }
        if(activePlayer().getDifficulty()==0)
            nextPlayer();  //deal with when difficulty = 0,goto next player.
    }

    /**
     * Decision values other than the three codes do nothing.
     */
    private synchronized void cpuTakeTurn() {
        int decision = activePlayer().getStrategy().getDecision(this);
        if (decision == SPIN) {
            cpuSpin();
        } else if (decision == BUY_VOWEL) {
            cpuBuy();
        } else if (decision == SOLVE) {
            cpuSolvePuzzle();
        }
    }

    /**
     * spinWheel sets the state or passes the turn. A passed turn's next move is scheduled by
     * nextPlayer; otherwise the follow-up task acts on whatever state results.
     */
    private synchronized void cpuSpin() {
        // Spin the wheel, then schedule cpuTurn to go off in 2 seconds
        spinWheel();
        if (activeSpace().getCode() == Space.LOSE_TURN || activeSpace().getCode() == Space.BANKRUPT) {
            return;
        }
        if (!turboMode) {
            t.schedule(new cpuTurn(this), 2000);
        } else {
            t.schedule(new cpuTurn(this), 0);
        }

    }

    private synchronized void cpuGuessConsonant() {
        // Cpu character guess a consonant
        char consonant = activePlayer().getStrategy().getConsonant(this);
        guessConsonant(consonant);
    }

    /**
     * buyVowel leaves either WAITING_FOR_VOWEL or WAITING_FOR_DECISION. The follow-up runs after 1
     * second.
     */
    private synchronized void cpuBuy() {
        // Cpu buys a vowel
        // 
        // schedule cpuTurn to go off 1 (cpu) second delay via Timer.schedule()
        buyVowel();
        if (!turboMode) {
            t.schedule(new cpuTurn(this), 1000);
        } else {
            t.schedule(new cpuTurn(this), 0);
        }
    }

    private synchronized void cpuGuessVowel() {
        // Cpu character guess a vowel
        char vowel = activePlayer().getStrategy().getVowel(this);
        guessVowel(vowel);
    }

    private synchronized void cpuSolvePuzzle() {
        // Cpu guesses solution
        guessSolution(activePlayer().getStrategy().getPuzzleAnswer(this));
    }

    /**
     * Large part of the CPU implementation.  Will schedule this task to be run again about two seconds later.
     */
    private static class cpuTurn extends TimerTask {

        private final GameModel model;

        private cpuTurn(GameModel model) {
            this.model = model;
        }

        @Override
        public synchronized void run() {
            // Timers still pending when the turn reaches a human are dropped here. GAME_OVER
            // matches no branch.
            if (!model.activePlayer().isCPU()) {
                return;
            }
            // Since we are using Timers, the cpu will now wait until the player pushes a wheel space, or
            // will guess a letter

            if (model.state == GameModel.WAITING_FOR_CONSONANT) {
                model.cpuGuessConsonant();
            } else if (model.state == GameModel.WAITING_FOR_VOWEL) {
                model.cpuGuessVowel();
            } else if (model.state == GameModel.WAITING_FOR_DECISION) {
                model.cpuTakeTurn();
            }
        }
    }

    private void endRound() {
        // Only the active player's round money is banked. The others' round money is cleared when
        // the next round starts.
        activePlayer().setTotalMoney(activePlayer().getTotalMoney() + activePlayer().getRoundMoney());
        out.println("\nTotal Money Standings");
        for (int i = 0; i < numPlayers; i++) {
            out.println(players[i].getName() + ": $" + players[i].getTotalMoney());
        }
    }

    public int getState() {
        return state;
    }

    public int getActivePlayerIndex() {
        return activePlayerIndex;
    }

    public Board getBoard() {
        return board;
    }

    /**
     * Valid positions are 0 to 2.
     */
    public Player getPlayer(int pos) {
        return players[pos];
    }

    public int getNumPlayers() {
        return numPlayers;
    }

    public Wheel getWheel(){
        return wheel;
    }

    public boolean getHideUsedLetters(){
        return hideUsedLetters;
    }

    public void setHideUsedLetters(boolean hide){
        hideUsedLetters = hide;
    }

}
