/*
 * A BaseRepository typed to UnCalledSonModel, adding no members of its own.
 */
package dorlanor.repository;

import dorlanor.buisness.BaseRepository;
import dorlanor.entites.UnCalledSonModel;

public class UnCalledSonsRepository extends BaseRepository<UnCalledSonModel> {

	public UnCalledSonsRepository() throws Exception {
	}
}
