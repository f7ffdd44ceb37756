package dorlanor.entites;

import java.io.Serializable;

/**
 * Base of the stored models; Serializable so that a model can travel in a Bundle.
 */
public class Entity implements Serializable {
}
