/*
 * A BaseRepository typed to ChildModel, adding no members of its own.
 */
package dorlanor.repository;

import dorlanor.buisness.BaseRepository;
import dorlanor.entites.ChildModel;

public class ChildRepository extends BaseRepository<ChildModel> {

	public ChildRepository() throws Exception {
	}
}
