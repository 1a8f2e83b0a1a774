/*
 * Holds the help-and-feedback screen state in one MutableStateFlow and exposes it read-only as
 * uiState. refresh, send and clearMessages each launch a HelpFeedbackTask in the view-model scope,
 * while nextBatch and pageInfo work on the suggestion paging index directly. pickAutoReply pulls
 * the reply text out of a send response.
 */
package unnamed;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.example.youzhinan.data.api.SendMessageData;
import com.example.youzhinan.data.api.SendMessageNestedMessage;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.text.StringsKt;

public final class HelpFeedbackViewModel extends ViewModel {
   /**
    * The single writable source of state; uiState wraps this same flow, so the two cannot diverge.
    */
   public final MutableStateFlow<HelpFeedbackUiState> stateFlow;
   public final StateFlow<HelpFeedbackUiState> uiState;

   public HelpFeedbackViewModel() {
      EmptyList empty;
      // Starts with no messages or suggestions, index 0, empty input and isLoading true; isSending
      // and needLogin are false and error is null.
      this.stateFlow = StateFlowKt.MutableStateFlow(new HelpFeedbackUiState(empty = EmptyList.INSTANCE, empty, 0, "", true, false, false, null));
      this.uiState = new ReadonlyStateFlow(this.stateFlow);
   }

   /**
    * Takes the first non-blank text among the response's reply-like fields in the order autoReply,
    * the camel-case variant, reply, replyContent, content, then the nested message's content and
    * autoReply; nested fields count as null when there is no nested message. Returns null if all
    * are null or blank.
    */
   public static final String pickAutoReply(HelpFeedbackViewModel viewModel, SendMessageData data) {
      String autoReply = data.getAutoReply();
      String autoReplyCamel = data.getAutoReplyCamel();
      String reply = data.getReply();
      String replyContent = data.getReplyContent();
      String content = data.getContent();
      SendMessageNestedMessage message = data.getMessage();
      Object found = null;
      String nestedContent = message != null ? message.getContent() : null;
      SendMessageNestedMessage nestedMessage = data.getMessage();
      ArrayList candidates = CollectionsKt.arrayListOf(new String[]{autoReply, autoReplyCamel, reply, replyContent, content, nestedContent, nestedMessage != null ? nestedMessage.getAutoReply() : null});
      int size = candidates.size();
      int index = 0;

      // First candidate that is not blank wins
      while (index < size) {
         Object candidate = candidates.get(index);
         index++;
         if (candidate != null && !StringsKt.isBlank((String)candidate)) {
            found = candidate;
            break;
         }
      }

      String result = (String)found;
      // Logs only when nothing was found and debug logging is enabled for this tag.
      if (result == null && Log.isLoggable("HelpFeedbackVM", Log.DEBUG)) {
         Log.d("HelpFeedbackVM", "send\u54cd\u5e94data\u65e0\u81ea\u52a8\u56de\u590d: autoReply=" + data.getAutoReply() + ", reply=" + data.getReply() + ", content=" + data.getContent());
      }

      return result;
   }

   /**
    * Returns (current page, total pages). The total is the suggestion count divided by three, rounded
    * up: 7 suggestions give (7 + 2) / 3 = 3. Current is one-based, and a negative index maps to page
    * 1.
    */
   public final kotlin.Pair pageInfo() {
      int page = 0;
      Integer zero = 0;
      MutableStateFlow stateFlow = this.stateFlow;
      int size = ((HelpFeedbackUiState)stateFlow.getValue()).suggestions.size();
      // No suggestions give (0, 0), which also avoids a modulo by zero.
      if (size == 0) {
         return new kotlin.Pair(zero, zero);
      } else {
         size += 2;
         int total = size / 3;
         // Example: 7 suggestions give a total of 3; currentIndex 4 gives 4 % 3 = 1, reported as
         // page 2, and currentIndex 3 wraps back to page 1.
         int remainder = ((HelpFeedbackUiState)stateFlow.getValue()).currentIndex % total;
         if (remainder >= 0) {
            page = remainder;
         }

         page += 1;
         Integer current = page;
         Integer totalPages = total;
         return new kotlin.Pair(current, totalPages);
      }
   }

   public final void refresh() {
      // The three launchers differ only in the last HelpFeedbackTask argument: 3 here, 1 for send,
      // 2 for clearMessages.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HelpFeedbackTask(this, null, 3));
   }

   /** Sends the typed message; the reply follows it on screen. */
   public final void send() {
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HelpFeedbackTask(this, null, 1));
   }

   /** Clears the history on the backend and on screen. */
   public final void clearMessages() {
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HelpFeedbackTask(this, null, 2));
   }

   /** 换一批: the next three suggestions. */
   public final void nextBatch() {
      HelpFeedbackUiState state;
      // Retries until compareAndSet succeeds, so an update made between the read and the write is
      // not lost; only currentIndex changes, by one, and pageInfo reduces it modulo the page
      // count.
      do {
         state = this.stateFlow.getValue();
      } while (!this.stateFlow.compareAndSet(state, state.copy(state.messages, state.suggestions, state.currentIndex + 1, state.inputText, state.isLoading, state.isSending, state.needLogin, state.error)));
   }
}
