/*
 * A BaseRepository typed to ParentModel, adding no members of its own.
 */
package dorlanor.repository;

import dorlanor.buisness.BaseRepository;
import dorlanor.entites.ParentModel;

public class ParentRepository extends BaseRepository<ParentModel> {

	public ParentRepository() throws Exception {
	}
}
