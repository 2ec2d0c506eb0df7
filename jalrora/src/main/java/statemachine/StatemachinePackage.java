package statemachine;

import org.eclipse.emf.ecore.EPackage;

/**
 * The package of the LTS model, namespace http://statemachine. Its files may also use the classes of
 * the metatransitionSimple package, registered with it.
 */
public interface StatemachinePackage extends EPackage {
	String eNS_URI = "http://statemachine";
}
