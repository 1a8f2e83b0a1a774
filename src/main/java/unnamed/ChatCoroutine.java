/*
 * Holds one coroutine body whose work is chosen by kind. Kinds 0, 1 and 4 react to a login State.
 * Kind 2 loads favorites into a MutableState. Kind 3 runs a blocking Function0 tied to the current
 * Job so that cancellation can interrupt it. Kinds 5 and 6 rewrite a SearchViewModel's search
 * state with a city filter or a selected city, and kind 6 also starts a follow-up task. create
 * builds a fresh instance from receiver and argument with the given continuation. invoke calls
 * create and runs invokeSuspend once, synchronously. Any throwable from a body is rethrown
 * unchecked.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavHostController;

import com.example.youzhinan.data.api.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Decides both the types that create casts receiver and argument to and the branch that
     * invokeSuspend runs. It must match the objects passed in, or those casts throw
     * ClassCastException.
     */
    public final int kind;
    public final Object argument;
    /**
     * Not final because kind 3 fills it in create, after construction, with the scope passed as
     * data.
     */
    public Object receiver;

    public ChatCoroutine(Object receiver, Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Kind-3 constructor; the receiver stays null until create assigns the scope.
     */
    public ChatCoroutine(Function0 block, Continuation continuation) {
        super(2, continuation);
        this.kind = 3;
        this.argument = block;
    }

    @Override
    public final Continuation create(Object data, Continuation continuation) {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                return new ChatCoroutine((ChatViewModel) this.receiver, (State) argument, continuation, 0);
            case 1:
                return new ChatCoroutine((NavHostController) this.receiver, (State) argument, continuation, 1);
            case 2:
                return new ChatCoroutine((Context) this.receiver, (MutableState) argument, continuation, 2);
            case 3:
                {
                    ChatCoroutine coroutine = new ChatCoroutine((Function0) argument, continuation);
                    // For kind 3 the receiver is the CoroutineScope given to create, whose context
                    // supplies the Job that can interrupt the block.
                    coroutine.receiver = data;
                    return coroutine;
                }
            case 4:
                return new ChatCoroutine((UserRepository) this.receiver, (State) argument, continuation, 4);
            case 5:
                return new ChatCoroutine((SearchViewModel) this.receiver, (CityFilter) argument, continuation, 5);
            default:
                // Covers kind 6 and any other value, casting the receiver to SearchViewModel and
                // the argument to CityInfo.
                return new ChatCoroutine((SearchViewModel) this.receiver, (CityInfo) argument, continuation, 6);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                {
                    ((ChatCoroutine) this.create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ((ChatCoroutine) this.create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    ((ChatCoroutine) this.create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 3:
                // Only kind 3 returns the body's result, which is the block's return value; every
                // other kind discards it and returns Unit.
                return ((ChatCoroutine) this.create(scope, continuation)).invokeSuspend(unit);
            case 4:
                {
                    ((ChatCoroutine) this.create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 5:
                {
                    ((ChatCoroutine) this.create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ((ChatCoroutine) this.create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            int kind = this.kind;
            Unit unit = Unit.INSTANCE;
            Object argument = this.argument;
            switch (kind) {
                case 0:
                    {
                        // Each branch first rethrows if the resume value is a failed Result.
                        ResultKt.throwOnFailure(obj);
                        State loginState = (State) argument;
                        Log.d("AIChatPage",
                                "ProfileViewModel 登录状态变化: " + ((LoginState) loginState.getValue()).isLoggedIn);
                        // Only a logged-in value triggers work, and refreshLoginState runs before
                        // refreshData.
                        if (((LoginState) loginState.getValue()).isLoggedIn) {
                            ChatViewModel viewModel = (ChatViewModel) this.receiver;
                            Log.d("AIChatViewModel", "外部调用刷新登录状态");
                            viewModel.refreshLoginState();
                            viewModel.refreshData();
                        }
                        return unit;
                    }
                case 1:
                    ResultKt.throwOnFailure(obj);
                    // A logged-out value sends the controller through onLoggedOut; a logged-in
                    // value does nothing.
                    if (!((LoginState) ((State) argument).getValue()).isLoggedIn) {
                        LoginNavigationKt.onLoggedOut((NavHostController) this.receiver);
                    }
                    return unit;
                case 2:
                    {
                        ResultKt.throwOnFailure(obj);
                        MutableState state = (MutableState) argument;
                        // Replaces the state with whatever FavoritesStore.load returns for the
                        // context.
                        state.setValue(FavoritesStore.load((Context) this.receiver));
                        // The favorites load runs on whatever thread invokes this body, and its
                        // result replaces the state's value.
                        return unit;
                    }
                case 3:
                    {
                        ResultKt.throwOnFailure(obj);
                        CoroutineContext coroutineContext = ((CoroutineScope) this.receiver).getCoroutineContext();
                        Function0 block = (Function0) argument;
                        try {
                            // Lets the compiler accept the InterruptedException handler below
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            Job job;
                            // The InterruptibleState wraps the Job of the scope's context and is
                            // registered as that Job's completion handler, so job completion or
                            // cancellation can reach the running thread. The returned handle is
                            // kept in cancelHandle.
                            InterruptibleState threadState = new InterruptibleState(job = JobKt.getJob(coroutineContext));
                            threadState.cancelHandle = job.invokeOnCompletion(true, true, threadState);
                            AtomicIntegerFieldUpdater stateUpdater = InterruptibleState.STATE;
                            // Retry loop on the shared state: 0 must win a compareAndSet (writing
                            // 0 back) before it may proceed, otherwise the loop reads again. 2 and
                            // 3 proceed directly, and any other value goes to invalidState, which
                            // throws.
                            while (true) {
                                int state = stateUpdater.get(threadState);
                                if (state != 0) {
                                    if (state != 2 && state != 3) {
                                        InterruptibleState.invalidState(state);
                                        throw null;
                                    }
                                } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                                    continue;
                                }
                                try {
                                    // The block's value becomes this coroutine's result.
                                    // clearInterrupt runs in finally, so it runs whether the block
                                    // returns or throws.
                                    return block.invoke();
                                } finally {
                                    threadState.clearInterrupt();
                                }
                            }
                        } catch (InterruptedException interruptedException) {
                            // An interrupt raised inside the block surfaces as a
                            // CancellationException that keeps the InterruptedException as its
                            // cause.
                            throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                    .initCause(interruptedException);
                        }
                    }
                case 4:
                    {
                        ResultKt.throwOnFailure(obj);
                        State loginState = (State) argument;
                        // Needs both a logged-in flag and non-null userInfo, because the user's id
                        // is read from userInfo and passed to loadUserData.
                        if (((LoginState) loginState.getValue()).isLoggedIn && ((LoginState) loginState.getValue()).userInfo != null) {
                            UserRepository repository = (UserRepository) this.receiver;
                            UserInfo userInfo = ((LoginState) loginState.getValue()).userInfo;
                            repository.loadUserData(userInfo.getId());
                        }
                        return unit;
                    }
                case 5:
                    {
                        ResultKt.throwOnFailure(obj);
                        MutableStateFlow<SearchState> searchState = ((SearchViewModel) this.receiver).searchState;
                        SearchState value = searchState.getValue();
                        // Copies the current state, putting the CityFilter argument in the eighth
                        // slot and null in the ninth and tenth. The ninth slot holds the list
                        // title that kind 6 keeps, so this clears it. Cities and the first seven
                        // slots carry over.
                        SearchState updated = value.copy(value.isLoading(), value.getQuery(), value.getKeyword(), value.getInfoList(), value.getProvinces(), value.getError(), value.getSelectedProvince(),
                                (CityFilter) argument, null, null, value.getCities());
                        searchState.setValue(updated);
                        return unit;
                    }
                default:
                    {
                        ResultKt.throwOnFailure(obj);
                        SearchViewModel holder = (SearchViewModel) this.receiver;
                        MutableStateFlow<SearchState> searchState = holder.searchState;
                        SearchState value = searchState.getValue();
                        CityInfo city = (CityInfo) argument;
                        // The selected city goes into the seventh slot and the eighth and tenth
                        // become null. The list title and cities carry over.
                        SearchState updated = value.copy(value.isLoading(), value.getQuery(), value.getKeyword(), value.getInfoList(), value.getProvinces(), value.getError(), city, null, value.getListTitle(), null, value.getCities());
                        searchState.setValue(updated);
                        String name = city.name;
                        // After the new state is published, an ActionTask for the city's name is
                        // launched in the view model's scope. It runs on its own and is not
                        // awaited here.
                        BuildersKt.launch(
                            ViewModelKt.getViewModelScope(holder),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new ActionTask(holder, name, null, 0));
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Catches every Throwable, including checked ones, and rethrows it unwrapped through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged. The method
        // never returns, and its return type lets callers write throw in front of it.
        throw (T) thrown;
    }
}
