package jalrora.editors.tools;

import meldelor.CFSM;
import meldelor.InternalOperation;
import meldelor.ReceiveOperation;
import meldelor.SendOperation;
import meldelor.TransitionTable;
import meldelor.Verifier;

import jalrora.editors.model.ActionInstantiation;
import jalrora.editors.model.ChannelInstantiation;
import jalrora.editors.model.Instantiation;
import jalrora.editors.model.Machine;
import jalrora.editors.model.MachineInstances;
import jalrora.editors.model.MachineList;

import java.util.HashSet;
import java.util.Vector;

import metatransitionSimple.Channel;
import metatransitionSimple.Event;
import metatransitionSimple.Receive;
import metatransitionSimple.Send;
import metatransitionSimple.SimpleMetatransition;
import metatransitionSimple.Statement;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import statemachine.AbstractMetatransition;
import statemachine.InitialState;
import statemachine.State;
import statemachine.StateMachine;

/**
 * A model of the system is taken and transformed to MeldeLor which are then
 * verified. The transformation and verification are done in the constructor,
 * which sets a string field that can be returned by getOutput.
 */

public class OutputGenerator {
   private String output = "";
   private String warning = "";
   /**
    * Builds one CFSM for each instance of every machine. All of them are verified together only if
    * every instance converted.
    */
   public OutputGenerator(MachineList machineList, 
		   MachineInstances machineInstances) {
       // 0) instatiation of an auxiliary variables 
	   boolean validModel = true;
	   // A null or empty list stops early with only a message.
	   if (machineList == null || machineList.getMachines().size() == 0) {
		   output += "No machine found";
		   return;
	   }
       // 1) building structures using
	   Vector<Machine> machineVect = machineList.getMachines();
	   Vector<CFSM<String, String>> in = new Vector<CFSM<String, String>>();
	   for (int i = 0; i < machineVect.size(); ++i) {
		   // iterate over all machines in the model and collect their LTS objects
		   Machine curMachine = machineVect.get(i);
		   // Every machine needs a resource here; a machine without one raises a
		   // NullPointerException.
		   EList<EObject> elist = curMachine.getResource().getContents();
		   for (EObject eobject : elist) {
			   if (eobject instanceof StateMachine) {
				   StateMachine sm = (StateMachine)eobject;
				   // For example, a machine with parameterized 3 contributes three MeldeLor, each
				   // with its own instantiation.
				   for (int j = 0; j < curMachine.getParameterized(); ++j) {
					   try {
					       in.add(instantiateCFSM(sm, 
					  	         machineInstances.getInstance(curMachine, j)));
					   } catch (InvalidModelException e) {
						   // Later instances are still converted. Output keeps only the last
						   // error, and verification is skipped.
						   output = "ERROR: Check the correctness of the model ("
							   + e.errMessage + ")";
						   validModel = false;
					   }
				   }
			   }
		   }
	   }
	   if (validModel) {
          System.out.println(in);
          Verifier<String, String> v = new Verifier<String, String>(in);
	      System.out.println(v.getMachineSet());
	      // The verifier's result replaces output.
	      this.output = v.runOnTheFly(1000);
	   }
   }
   /**
    * constructs a model that can be interpreted by CFSM and Verifier.
    * Partial checking of the model is made.
    * @throws InvalidModelException if a transition has no source or destination
    *         state or an undefined operation label
    */
   public CFSM<String, String> instantiateCFSM(StateMachine model, Instantiation instantiation) throws InvalidModelException {
	   // 1) process all states
	   EList<State> states = model.getStates();
	   HashSet<String> statesCFSM = new HashSet<String>();
	   // The initial state always gets this fixed name, whatever its name in the model. A model
	   // state named initState collides with it and triggers the warning.
	   String initCFSM = "initState";
	   statesCFSM.add(initCFSM);
	   for (State s : states) {
		   // Duplicate names collapse into one CFSM state. Warnings accumulate across all
		   // instances and machines. The initial state is already there as initCFSM.
		   if (!(s instanceof InitialState) && !statesCFSM.add(s.getName())) {
			   warning += "*** Warning: there are several states named " + s.getName() + " ***\n";
		   };
	   }
	   // 2) process all transitions 
	   EList<AbstractMetatransition> transitions = model.getTransitions();
	   TransitionTable<String, String> transitionsCFSM = new TransitionTable<String, String>();
	   ChannelInstantiation[] chanInst = instantiation.getChannelInstantiations();
	   ActionInstantiation[] actInst = instantiation.getActionInstantiations();
	   // 3)get the information from transitions
	   for (AbstractMetatransition op : transitions) {
		   // find the source state
		   State source = op.getSourceState();
		   // The source check applies to every transition, including non-simple ones, which add
		   // nothing to the CFSM.
		   if (source == null) {
		       throw new InvalidModelException("transition without source state");
		   }
		   String fromState;
		   if (source instanceof InitialState) {
			   fromState = initCFSM;
		   } else {
			   fromState = source.getName();
		   }
		   if (op instanceof SimpleMetatransition) {
			   // Check the CFSM mathematical definition
			   // IO = {a!m1, b?m2, e}, where
			   // a - channel, m - message
			   // e - event 
			   EList<State> toStates = ((SimpleMetatransition)op).getTargetState();
			   // find the target state
			   if (toStates.size() == 0) {
				   throw new InvalidModelException("transition without destination state");
			   }
			   Statement s = ((SimpleMetatransition)op).getStatements();
			   // check the type of operation
			   if (s instanceof Send) {
				   // Channel and message are mapped to this instance's names.
				   String chanName = this.findName(((Send) s).getChannel(), chanInst);
				   String message = this.findName(((Send) s).getMessage(), actInst);
				   // Adds one CFSM transition per target state; targets that are InitialState map
				   // to initState.
				   for (State toState : toStates) {
				       if (toState instanceof InitialState) {
				          transitionsCFSM.addTransition(
						       fromState, initCFSM, 
				               new SendOperation(chanName, message));
				       } else {
				          transitionsCFSM.addTransition(
						       fromState, toState.getName(), 
				               new SendOperation(chanName, message));					
				       }				   
				   }
			   } else if (s instanceof Receive) {
				   String chanName = this.findName(((Receive) s).getChannel(), chanInst);
				   String message = this.findName(((Receive) s).getMessage(), actInst);
				   for (State toState : toStates) {
				       if (toState instanceof InitialState) {
				          transitionsCFSM.addTransition(
						       fromState, initCFSM, 
				               new ReceiveOperation(chanName, message));						       
				       } else {
				          transitionsCFSM.addTransition(
						       fromState, toState.getName(), 
				               new ReceiveOperation(chanName, message));					  				     	                               
				       }
				   }					   
			   } else if (s instanceof Event) {
				   // Events keep their model name and are not instantiated.
				   String name = ((Event) s).getName();
				   for (State toState : toStates) {						   
				       if (toState instanceof InitialState) {
				          transitionsCFSM.addTransition(
						       fromState, initCFSM, 
				               new InternalOperation(name));
				       } else {
				          transitionsCFSM.addTransition(
						       fromState, toState.getName(), 
				               new InternalOperation(name));								   
				       }
				   }					   
			   } else 				   
			   {
			       // Any other statement, including null, aborts the conversion of this instance.
			       throw new InvalidModelException("undefined operation label");				  
			   }
		   }
	   }
	   return new CFSM<String, String>(statesCFSM, initCFSM, transitionsCFSM);
   }
   
   /**
    * Matches by equals and returns that instance's name, or an empty string if no entry matches. A
    * null channel throws.
    */
   public String findName(Channel channel, ChannelInstantiation[] inst) {
	   for (int i = 0; i < inst.length; ++i) {
		   if (channel.equals(inst[i].getChannel())) {
			   return inst[i].getInstantiation();			   
		   }
	   }
	   return "";
   }

   /**
    * Matches by message text, so actions that share a message also share a name. This agrees with
    * Machine keeping one action per message.
    */
   public String findName(String message, ActionInstantiation[] inst) {
	   for (int i = 0; i < inst.length; ++i) {
		   if (message.equals(inst[i].getAction().getMessage())) {
			   return inst[i].getInstantiation();			   
		   }
	   }
	   return "";
   }

   public String getOutput() {
	   // Warnings come first, then a newline, then the verifier result or the error.
	   return warning + "\n" + output;
   }
}
