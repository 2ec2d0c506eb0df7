/*
 * init builds both Ecore packages in code on its first call. eClass adds each class with its Java
 * interface and supertypes, attribute adds String features and reference adds references. Every
 * feature name the model classes below look up must match one added here. Each package's Factory
 * picks a ModelObject subclass by class name, and that object's getters fetch features by name
 * through EMF's reflective eGet on the EClass it was bound to.
 */
package statemachine.impl;

import metatransitionSimple.Channel;
import metatransitionSimple.Communication;
import metatransitionSimple.Event;
import metatransitionSimple.Receive;
import metatransitionSimple.Send;
import metatransitionSimple.SimpleMetatransition;
import metatransitionSimple.Statement;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import statemachine.AbstractMetatransition;
import statemachine.InitialState;
import statemachine.State;
import statemachine.StateMachine;
import statemachine.StatemachinePackage;

/**
 * The statemachine package and the metatransitionSimple package of the LTS model, built on EMF's own
 * classes and registered together under their namespace URIs. Their factories make the small
 * classes below, which keep their features in EMF's dynamic settings.
 */
public class StatemachinePackageImpl extends EPackageImpl implements StatemachinePackage {

	/**
	 * Null until the first init and assigned only after every class and feature is in place; init
	 * is synchronized, so callers never see a package still being built.
	 */
	private static StatemachinePackage instance;

	/**
	 * Private, so the only way to get the package is init.
	 */
	private StatemachinePackageImpl() {
		super(eNS_URI, new Factory());
	}

	/**
	 * Makes and registers both packages on the first call; later calls return the same package.
	 */
	public static synchronized StatemachinePackage init() {
		// Later calls get the same EClass objects, so models loaded at different times share one
		// metamodel.
		if (instance != null)
			return instance;
		StatemachinePackageImpl sm = new StatemachinePackageImpl();
		name(sm, "statemachine", eNS_URI);
		// An anonymous subclass lets this code call EPackageImpl's protected constructor; this
		// package gets its own Factory instance, which knows the class names of both packages.
		EPackage mt = new EPackageImpl("http://metatransitionSimple", new Factory()) {
		};
		name(mt, "metatransitionSimple", "http://metatransitionSimple");

		// A supertype must be made before its subtypes, because eClass takes it as an argument:
		// State before InitialState, AbstractMetatransition before SimpleMetatransition, Statement
		// before Communication before Send and Receive.
		EClass stateMachine = eClass(sm, "StateMachine", StateMachine.class, false);
		EClass state = eClass(sm, "State", State.class, false);
		eClass(sm, "InitialState", InitialState.class, false, state);
		// AbstractMetatransition, Statement and Communication are abstract, and Factory.create has
		// no case for them, so only their concrete subclasses are ever instantiated.
		EClass transition = eClass(sm, "AbstractMetatransition", AbstractMetatransition.class, true);
		EClass simple = eClass(mt, "SimpleMetatransition", SimpleMetatransition.class, false, transition);
		EClass statement = eClass(mt, "Statement", Statement.class, true);
		EClass communication = eClass(mt, "Communication", Communication.class, true, statement);
		eClass(mt, "Send", Send.class, false, communication);
		eClass(mt, "Receive", Receive.class, false, communication);
		EClass event = eClass(mt, "Event", Event.class, false, statement);
		EClass channel = eClass(mt, "Channel", Channel.class, false);

		// All four attributes are Strings; the getters of StateImpl, EventImpl, ChannelImpl and
		// CommunicationImpl look them up by exactly these names.
		attribute(state, "name");
		attribute(event, "name");
		attribute(channel, "name");
		attribute(communication, "message");
		// An upper bound of -1 makes a feature many-valued, so eGet yields an EList, as the
		// StateMachine and targetState getters cast; a bound of 1 yields one object or null.
		// Containment references (states, transitions, statements) own their objects, while
		// sourceState, targetState and channel point to objects contained elsewhere.
		reference(stateMachine, "states", state, true, -1);
		reference(stateMachine, "transitions", transition, true, -1);
		reference(transition, "sourceState", state, false, 1);
		reference(simple, "targetState", state, false, -1);
		reference(simple, "statements", statement, true, 1);
		reference(communication, "channel", channel, false, 1);

		instance = sm;
		return instance;
	}

	private static void name(EPackage pkg, String name, String nsURI) {
		pkg.setName(name);
		pkg.setNsPrefix(name);
		pkg.setNsURI(nsURI);
	}

	/**
	 * The supertypes may be none, as for State or Channel; the instance class ties the EClass to
	 * the Java interface its objects implement.
	 */
	private static EClass eClass(EPackage pkg, String name, Class<?> instanceClass, boolean isAbstract,
			EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		eClass.setAbstract(isAbstract);
		// Supertypes are added in argument order, and their features are inherited, so a subclass
		// finds features such as name or sourceState.
		for (EClass superType : superTypes)
			eClass.getESuperTypes().add(superType);
		pkg.getEClassifiers().add(eClass);
		return eClass;
	}

	/**
	 * Left at the default single multiplicity, so eGet returns one String, or null when the
	 * attribute is unset.
	 */
	private static void attribute(EClass eClass, String name) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(EcorePackage.Literals.ESTRING);
		eClass.getEStructuralFeatures().add(attribute);
	}

	/**
	 * No opposite is set, so each reference is one-way: a State does not know the transitions that
	 * start or end at it.
	 */
	private static void reference(EClass eClass, String name, EClass type, boolean containment, int upperBound) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		reference.setUpperBound(upperBound);
		eClass.getEStructuralFeatures().add(reference);
	}

	/**
	 * Makes the class of each model class by its name.
	 */
	static class Factory extends EFactoryImpl {
		/**
		 * The choice goes by class name only; eSetClass then binds the new object to the requested
		 * EClass, which is where get and set look up features.
		 */
		@Override
		public EObject create(EClass eClass) {
			ModelObject object;
			switch (eClass.getName()) {
			case "StateMachine": object = new StateMachineImpl(); break;
			case "State": object = new StateImpl(); break;
			case "InitialState": object = new InitialStateImpl(); break;
			case "SimpleMetatransition": object = new SimpleMetatransitionImpl(); break;
			case "Send": object = new SendImpl(); break;
			case "Receive": object = new ReceiveImpl(); break;
			case "Event": object = new EventImpl(); break;
			case "Channel": object = new ChannelImpl(); break;
			// Abstract classes and unknown names end here.
			default: throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
			}
			object.eSetClass(eClass);
			return object;
		}
	}

	/**
	 * get and set resolve the feature by name on the object's own EClass, so each name must be a
	 * feature added in init, directly or through a supertype.
	 */
	static class ModelObject extends DynamicEObjectImpl {
		Object get(String feature) {
			return eGet(eClass().getEStructuralFeature(feature));
		}

		void set(String feature, Object value) {
			eSet(eClass().getEStructuralFeature(feature), value);
		}
	}

	@SuppressWarnings("unchecked")
	static class StateMachineImpl extends ModelObject implements StateMachine {
		/**
		 * For many-valued features eGet returns the object's live list, so changes to it change
		 * the model.
		 */
		public EList<State> getStates() { return (EList<State>) get("states"); }
		public EList<AbstractMetatransition> getTransitions() { return (EList<AbstractMetatransition>) get("transitions"); }
	}

	static class StateImpl extends ModelObject implements State {
		public String getName() { return (String) get("name"); }
	}

	/**
	 * Inherits getName, which works because the InitialState EClass has State, and so its name
	 * feature, as supertype.
	 */
	static class InitialStateImpl extends StateImpl implements InitialState {
	}

	@SuppressWarnings("unchecked")
	static class SimpleMetatransitionImpl extends ModelObject implements SimpleMetatransition {
		/**
		 * sourceState is declared on AbstractMetatransition and found here through the supertype.
		 */
		public State getSourceState() { return (State) get("sourceState"); }
		public EList<State> getTargetState() { return (EList<State>) get("targetState"); }
		public Statement getStatements() { return (Statement) get("statements"); }
	}

	/**
	 * Send and Receive share this class's accessors and differ only in their class and EClass.
	 */
	static abstract class CommunicationImpl extends ModelObject implements Communication {
		public String getMessage() { return (String) get("message"); }
		public void setMessage(String message) { set("message", message); }
		public Channel getChannel() { return (Channel) get("channel"); }
	}

	static class SendImpl extends CommunicationImpl implements Send {
	}

	static class ReceiveImpl extends CommunicationImpl implements Receive {
	}

	static class EventImpl extends ModelObject implements Event {
		public String getName() { return (String) get("name"); }
	}

	static class ChannelImpl extends ModelObject implements Channel {
		public String getName() { return (String) get("name"); }
		public void setName(String name) { set("name", name); }
	}
}
