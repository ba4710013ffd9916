package unnamed;

import java.util.List;

public interface ResultListener {

    void onResult(ResponseStatus aniErrorStatus, List responseResultList);
}
