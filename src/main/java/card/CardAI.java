/*
 * A computer player; the rules call onMove on its turn.
 */
package card;

public abstract class CardAI extends CardPlayer {
  public CardAI(String name) {
    super(name);
  }

  public abstract void onMove();
}
