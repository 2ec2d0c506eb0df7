package statemachine;

/**
 * The initial state of a state machine.
 */
public interface InitialState extends State {
}
