/*
 * Keeps a process-wide list of activities in the order they were pushed, so code can find the
 * newest one or finish several at once. BaseHorizationActivity pushes itself in onCreate and pops
 * itself in onDestroy.
 */
package com.brivatec.snowball.ui.base

import android.app.Activity

class ActManager {

    companion object{
         val activitys = ArrayList<Activity>()
        //判断activity 不为0
        fun isNotZero():Boolean{
            return  activitys.size>0
        }


        //入栈，加入队列
        fun pushAct(act:Activity){
            activitys.add(act)
        }

        //移除队列
        fun  popAct(act:Activity){
            activitys.remove(act)
        }

        //清空队列
        fun clearAll(){
            activitys.clear()
        }

        //finish 队列中位于 act 之后的所有activity
        fun clearAfterSelf(act:Activity){
            // If act is not in the list, indexOf returns -1 and the loop starts at 0, so every
            // activity is finished.
            for(i in (activitys.indexOf(act)+1) until activitys.size){
                activitys[i].finish()
            }
        }

        //finish所有activity
        fun finishAll(){
            for(act in activitys){
                act.finish()
            }
        }

        //获取当前activity
        fun currentActivity() :Activity?{
            return if (activitys.size > 0) activitys[activitys.size - 1] else null
        }


    }



}
