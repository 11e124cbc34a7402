/*
 * Holds one puzzle's solution, stored upper-cased, and its category; the no-argument constructor
 * leaves both null.
 */
package FendaDex.storage;

public class Puzzle {

    private String solution;
    private String category;

    public Puzzle() {
    }

    public Puzzle(String solution, String category) {
        this.solution = solution.toUpperCase();
        this.category = category;
    }

    public String getSolution() {
        return solution;
    }

    public String getCategory() {
        return category;
    }

    public String toString() {
        return "Solution: " + solution + " Category: " + category;
    }
}
